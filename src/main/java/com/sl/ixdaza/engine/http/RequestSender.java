package com.sl.ixdaza.engine.http;

/**
 * 请求发送类。
 */
public final class RequestSender {
	
	/** 请求发送句柄 */
	private static com.a.a.a.a_2 sender;
	
	/**
	 * 初始化客户端实例。
	 */
	static {
		sender = new com.a.a.a.a_2();
		sender.b();
	}
	
	/**
	 * 发送请求。
	 * @param url 请求路径。
	 * @param params 参数。
	 * @param handler 响应回调类。
     */
	public static void send(String url, com.a.a.a.p params, com.a.a.a.f handler) {
		sender.a();
		sender.c();
		sender.a(url, params, handler);
	}
}
