/*
 * Colours the activity window's status bar from a colour resource.
 */
package com.lorvato.common.utils;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏颜色
 */
public class StatusBarUtils {

	/**
	 * colorRes is a resource id resolved through getColor. setStatusBarColor needs API 21 or
	 * later, and the bar-backgrounds flag must be on for the colour to show.
	 */
	public static void setWindowStatusBarColor(Activity activity, int colorRes) {
		Window window = activity.getWindow();
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		window.setStatusBarColor(activity.getResources().getColor(colorRes));
	}
}
