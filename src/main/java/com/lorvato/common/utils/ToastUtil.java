/*
 * Shows an alert naming the missing permission, with a button that opens this app's system
 * settings page.
 */
package com.lorvato.common.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * 缺少权限时提示去设置中打开
 */
public class ToastUtil {

	/**
	 * This is an instance method, so callers need a ToastUtil object; label is inserted into the
	 * message as given.
	 */
	public void showMissingPermissionDialog(String label, final Activity activity) {
		new AlertDialog.Builder(activity)
				.setTitle("提示")
				.setMessage("缺少" + label + "，请在设置中打开。")
				.setNegativeButton("取消", null)
				.setPositiveButton("设置", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
						// The settings action needs a package URI to know which app's details page
						// to show.
						intent.setData(Uri.parse("package:" + activity.getPackageName()));
						activity.startActivity(intent);
					}
				})
				.show();
	}
}
