/*
 * Logs under one tag and shows toasts: out writes debug-level lines only in debug builds, w writes
 * warnings in every build, and both showToast variants hand the text to ToastUtil.
 */
package com.lorvato.leadtour.utils;

import android.content.Context;
import android.util.Log;

import com.lorvato.leadtour.BuildConfig;

/**
 * 日志与提示
 */
public class LogUtil {

	private static final String TAG = "leadtour";

	public static void out(String key, Object value) {
		if (BuildConfig.DEBUG) {
			Log.d(TAG, key + ":" + value);
		}
	}

	public static void w(String msg) {
		Log.w(TAG, msg);
	}

	public static void showToast(String msg) {
		ToastUtil.showMessage(msg);
	}

	public static void showToast(String msg, Context context) {
		ToastUtil.showMessage(msg);
	}
}
