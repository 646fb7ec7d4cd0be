/*
 * Sends every request as a POST through one shared AsyncHttpClient, which is created when the
 * class loads.
 */
package com.sl.ixdaza.engine.http;

/**
 * 请求发送类。
 */
public final class RequestSender {
	
	/** 请求发送句柄 */
	private static com.loopj.android.http.AsyncHttpClient sender;
	
	/**
	 * 初始化客户端实例。
	 */
	static {
		sender = new com.loopj.android.http.AsyncHttpClient();
		sender.getHttpClient();
	}
	
	/**
	 * 发送请求。
	 * @param url 请求路径。
	 * @param params 参数。
	 * @param handler 响应回调类。
     */
	public static void send(String url, com.loopj.android.http.RequestParams params, com.loopj.android.http.AsyncHttpResponseHandler handler) {
		// Headers and credentials are cleared before each post so settings from an earlier call
		// don't carry over.
		sender.removeAllHeaders();
		sender.clearCredentialsProvider();
		sender.post(url, params, handler);
	}
}
