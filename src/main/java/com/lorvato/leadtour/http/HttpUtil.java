/*
 * Keeps one AsyncHttpClient, built on first use and shared by every caller. Its cookies go into a
 * PersistentCookieStore tied to the application, so the session carries over between requests.
 * removeAll cancels whatever that same client has running.
 */
package com.lorvato.leadtour.http;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.PersistentCookieStore;
import com.lorvato.leadtour.SoftApplication;

/**
 * 全应用共用一个客户端，会话 cookie 保存在本地
 */
public class HttpUtil {

	private static AsyncHttpClient client;

	/**
	 * Synchronized so two threads arriving at once cannot build two clients that each have their
	 * own cookie store.
	 */
	public static synchronized AsyncHttpClient getClient() {
		if (client == null) {
			client = new AsyncHttpClient();
			client.setCookieStore(new PersistentCookieStore(SoftApplication.getInstance()));
		}
		return client;
	}

	/**
	 * 取消全部请求
	 */
	public static void removeAll() {
		// Goes through getClient, so this builds the client if none exists yet; true lets requests
		// that are already running be interrupted.
		getClient().cancelAllRequests(true);
	}
}
