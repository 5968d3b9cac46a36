/*
 * Starts an activity from the given activity, adding extras only when a Bundle is supplied.
 */
package com.lorvato.leadtour.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * 页面跳转
 */
public class ActivityUtil {

	public static void next(Activity activity, Class<?> cls) {
		next(activity, cls, null);
	}

	public static void next(Activity activity, Class<?> cls, Bundle extras) {
		Intent intent = new Intent(activity, cls);
		// With null extras the activity starts with no extras at all.
		if (extras != null) {
			intent.putExtras(extras);
		}
		activity.startActivity(intent);
	}
}
