/*
 * Keeps one broadcaster for the whole app. It sends action-only Intents that reach receivers
 * inside this package alone.
 */
package com.lorvato.leadtour.server.broadcast;

import android.content.Context;
import android.content.Intent;

/**
 * 应用内广播：只发给本应用的接收者
 */
public class BroadcastManager {

	private static BroadcastManager instance;
	private final Context mContext;

	private BroadcastManager(Context context) {
		// Keeps the application context rather than the caller's, so the static instance does not
		// hold an activity.
		mContext = context.getApplicationContext();
	}

	public static synchronized BroadcastManager getInstance(Context context) {
		if (instance == null) {
			instance = new BroadcastManager(context);
		}
		return instance;
	}

	public void sendBroadcast(String action) {
		Intent intent = new Intent(action);
		// setPackage limits delivery to receivers in this app's package.
		intent.setPackage(mContext.getPackageName());
		mContext.sendBroadcast(intent);
	}
}
