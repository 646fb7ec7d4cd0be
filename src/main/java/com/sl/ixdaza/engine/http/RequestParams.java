/*
 * Builds a POST parameter list that always starts with the "token" pair. The token sits in a
 * static cache, loaded from LocalDataStore on first use. saveToken updates both the cache and the
 * stored copy, so later RequestParams pick up the new value.
 */
package com.sl.ixdaza.engine.http;

import android.content.Context;

import com.ixdaza.subscribe.BaseActivity;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import com.sl.ixdaza.engine.util.LocalDataStore;

/**
 * 请求参数封装类。
 */
public final class RequestParams {
	
	/** 参数列表 */
	public ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();

	/** 缓存在内存中的Token值 */
	private static String cachedToken;
	
	/**
	 * 构造参数列表。
	 */
	public RequestParams(BaseActivity activity) {
		addParam("token", RequestParams.getToken(activity));
	}
	
	/**
	 * 向参数列表中添加一个新参数。
	 * @param key 参数名。
	 * @param value 参数值。
	 */
	public final void addParam(String key, String value) {
		BasicNameValuePair param = new BasicNameValuePair(key, value);
		params.add(param);
	}
	
	/**
	 * 将Token值保存在本地及内存中。
	 * @param context 上下文 
	 * @param token 新的token值。
	 */
	public static void saveToken(Context context, String token) {
		// Memory is updated before storage, so getToken returns the new token even if the stored
		// write does not take effect.
		RequestParams.cachedToken = token;
		new LocalDataStore(context).putString("token", token, context);
	}
	
	/**
	 * 获取Token值。
	 * @return Token值。
	 */
	public static String getToken(BaseActivity activity) {
		// Only a null cache triggers a read from storage; any non-null value read once stays until
		// saveToken replaces it.
		if (cachedToken == null) {
			cachedToken = new LocalDataStore(activity).getString("token", activity);
		}
		return cachedToken;
	}
}
