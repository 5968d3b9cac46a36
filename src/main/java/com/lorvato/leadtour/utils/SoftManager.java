/*
 * Keeps one shared instance that tracks open activities, stores login details in the "config"
 * preferences and routes runtime permission requests. Activities register in onCreate and
 * unregister in onDestroy through addActivity and removeActivity, which lets finishActivity and
 * finishAllActivity close them. A permission request stores its granted and denied callbacks under
 * the request code. The host activity must pass its onRequestPermissionsResult to
 * onPermissionResult for a stored callback to run.
 */
package com.lorvato.leadtour.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Process;

import com.lorvato.leadtour.SoftApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

/**
 * 页面栈、账号与权限请求
 */
public class SoftManager {

	private static SoftManager instance;
	private final Stack<Activity> activityStack = new Stack<Activity>();
	private final Map<Integer, Runnable[]> permissionRequests = new HashMap<Integer, Runnable[]>();

	/**
	 * Lazily creates the single instance and is synchronized so two threads cannot each create
	 * one.
	 */
	public static synchronized SoftManager getAppManager() {
		if (instance == null) {
			instance = new SoftManager();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		activityStack.add(activity);
	}

	public void removeActivity(Activity activity) {
		activityStack.remove(activity);
	}

	public void finishActivity(Class<?> cls) {
		// Iterates over a copy so that removing from the stack inside the loop does not break the
		// iteration; every open activity of exactly that class is finished, and subclasses are not
		// matched.
		for (Activity activity : new ArrayList<Activity>(activityStack)) {
			if (activity.getClass().equals(cls)) {
				activity.finish();
				activityStack.remove(activity);
			}
		}
	}

	/**
	 * @param killProcess 结束全部页面后是否结束进程
	 */
	public void finishAllActivity(boolean killProcess) {
		for (Activity activity : activityStack) {
			activity.finish();
		}
		// Cleared here because finish() does not remove entries right away; the activities' later
		// removeActivity calls then find nothing to remove.
		activityStack.clear();
		if (killProcess) {
			// Runs after the finish() calls, which only schedule the activities to close.
			Process.killProcess(Process.myPid());
		}
	}

	/**
	 * 登录或资料更新后恢复与服务器的连接：重新开始上传位置
	 */
	public void reconnect() {
		Constants.isuplocation = true;
	}

	/** password：密码的 MD5，即登录时发送的值，不存明文 */
	public void saveAccount(String phone, String password) {
		// apply() updates the preferences in memory at once and writes them to disk in the
		// background.
		config().edit().putString("loginphone", phone).putString("loginpassword", password).apply();
	}

	public void saveAuthOpenId(String uid, String type) {
		config().edit().putString("openid", uid).putString("authtype", type).apply();
	}

	/** 是否装有 Google Play 服务（Google 地图要用） */
	public boolean isGoogleService() {
		return isAppInstalled(SoftApplication.getInstance(), "com.google.android.gms");
	}

	public boolean isAppInstalled(Context context, String packageName) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * 已有权限直接执行 granted，否则向用户申请，结果由 onPermissionResult 交回
	 */
	public void requestPermission(Activity activity, int requestCode, String permission, Runnable granted, Runnable denied) {
		if (activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
			// Runs synchronously on the caller's thread when the permission is already held, and
			// nothing is stored in that case.
			granted.run();
		} else {
			// A second request with the same code before the result arrives replaces this entry,
			// so the first pair of callbacks never runs.
			permissionRequests.put(requestCode, new Runnable[]{granted, denied});
			activity.requestPermissions(new String[]{permission}, requestCode);
		}
	}

	public void onPermissionResult(int requestCode, int[] grantResults) {
		// Removing the entry means each stored pair runs at most once, and an unknown or already
		// handled code is ignored.
		Runnable[] actions = permissionRequests.remove(requestCode);
		if (actions != null) {
			// An empty results array, as when the request is interrupted, counts as a denial; only
			// the first result is checked because requestPermission asks for a single permission.
			boolean ok = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
			actions[ok ? 0 : 1].run();
		}
	}

	private SharedPreferences config() {
		return SoftApplication.getInstance().getSharedPreferences("config", Context.MODE_PRIVATE);
	}
}
