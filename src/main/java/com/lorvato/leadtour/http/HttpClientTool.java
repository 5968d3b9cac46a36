/*
 * Posts form parameters through the HttpUtil client and reports both outcomes to one callback,
 * with the body, the status and the caller's id. serverUrl rewrites the address before each post,
 * and an optional listener receives upload progress.
 */
package com.lorvato.leadtour.http;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

/**
 * POST 请求；回调的 status 为 HTTP 状态码，连接失败为 0。
 * 系统属性 leadtour.server（如 http://127.0.0.1:8080）设置时，请求发往该地址，路径不变。
 */
public class HttpClientTool {

	/**
	 * One progress listener per tool instance, shared by every post it starts.
	 */
	private onProgressCallBack progressCallBack;

	public AsyncHttpClient getClient() {
		return HttpUtil.getClient();
	}

	public void doPost(String url, RequestParams params, final onCallBack callBack, final String uniqueId) {
		getClient().post(serverUrl(url), params, new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				callBack.callback(responseString, statusCode, null, uniqueId);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				// Failures go to the same callback as successes, so callers tell them apart by
				// status; the session argument is always null.
				callBack.callback(responseString, statusCode, null, uniqueId);
			}

			@Override
			public void onProgress(long bytesWritten, long totalSize) {
				if (progressCallBack != null) {
					progressCallBack.onProgress(bytesWritten, totalSize);
				}
			}
		});
	}

	static String serverUrl(String url) {
		String server = System.getProperty("leadtour.server");
		if (server == null || server.length() == 0) {
			return url;
		}
		int path = url.indexOf('/', url.indexOf("://") + 3);
		// With no slash after the host, only the configured server address is used.
		return server + (path < 0 ? "" : url.substring(path));
	}

	public void setonProgressCallBack(onProgressCallBack progressCallBack) {
		this.progressCallBack = progressCallBack;
	}

	public interface onCallBack {
		void callback(String result, int status, String session, String method);
	}

	public interface onProgressCallBack {
		void onProgress(long bytesWritten, long totalSize);
	}
}
