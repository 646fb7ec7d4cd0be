package com.sl.ixdaza.engine.http;

/**
 * 响应回调接口。
 */
public interface ResponseCallback {

	/**
	 * 请求失败时回调此方法。
	 * @param statusCode 错误代码。
	 * @param content 错误信息。
	 */
	public void onCallbackFailed(int statusCode, String content);
	
	
	/**
	 * 网络请求成功时回调此方法。
	 * @param statusCode 成功代码。
	 * @param content 成功信息。
	 */
	public void onCallbackSuccessed(int statusCode, String content);
	
	
	/**
	 * 网络请求超时时回调此方法。
	 */
	public void onCallbackTimeOut();
	
	
	/**
	 * 需要登录时回调此方法。
	 * @param flag 标志。
	 * @param errorMessage 返回的错误消息。
	 */
	public void onCallbackAskLogin(int flag, String errorMessage);
}
