/*
 * Runs one form-encoded POST on a worker thread and turns the reply into ResponseCallback calls.
 * The task registers itself with its activity and sends params as UTF-8. On HTTP 200 it parses the
 * body as JSON and branches on its code field: some codes report failure, some clear the stored
 * login and open the login screen, and any other code reports success. Transport errors and empty
 * replies report a timeout. cancel works only until a 200 status arrives; it aborts the request
 * and drops the callback so later checks skip it.
 */
package com.sl.ixdaza.engine.http;

import android.content.Intent;
import android.text.TextUtils;

import com.ixdaza.subscribe.ActivityStack;
import com.ixdaza.subscribe.BaseActivity;
import com.ixdaza.subscribe.UserSession;
import com.sl.ixdaza.engine.util.LocalDataStore;
import com.sl.ixdaza.ui.regist.LoginActiiviy;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Random;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.HttpHostConnectException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public final class HttpPostTask implements Runnable {

	
	private HttpPost post;
	private BaseActivity activity;
	// key-value对 的参数列表。
	private ArrayList<NameValuePair> params;
	private String url;
	// 请求TAG，利用时间 + 随机数组成的唯一ID
	public String requestTag;
	private int requestCode;
	private ResponseCallback callback;
	/**
	 * Set at the start of run and cleared on a 200 status, so cancel only acts while the request
	 * is in flight.
	 */
	private boolean cancellable = false;

	// 构造函数，创建在HttpRequestManager的request方法
	public HttpPostTask(BaseActivity activity, ResponseCallback callback, String url, int requestCode, ArrayList<NameValuePair> params) {
		super();
		this.activity = activity;
		this.callback = callback;
		this.url = url;
		this.requestCode = requestCode;
		this.params = params;
		// Millisecond time followed by a random int, which may be negative and add a minus sign.
		// Two tasks created in the same millisecond differ only by the random part.
		this.requestTag = String.valueOf(System.currentTimeMillis()) + String.valueOf(new Random().nextInt());
	}

	@Override
	public final void run() {
		cancellable = true;
		activity.addHttpTask(this);
		// 优先级参数值。
		android.os.Process.setThreadPriority(10);
		// A new client is made per request, with 10-second connect and socket timeouts. The thread
		// priority of 10 set just before is the background level.
		HttpClient client = new DefaultHttpClient();
		// 连接超时
		client.getParams().setIntParameter("http.connection.timeout", 10000);
		// 请求超时 10s
		client.getParams().setIntParameter("http.socket.timeout", 10000);
		String userAgent = System.getProperty("http.agent");
		String agentKey = "http.useragent";
		// A missing or blank http.agent property falls back to the fixed agent android.
		if (userAgent == null || userAgent.trim().equals("")) {
			client.getParams().setParameter(agentKey, "android");
		} else {
			client.getParams().setParameter(agentKey, userAgent);
		}
		post = new HttpPost(url);// 建立HttpPost对象
		String response = "";
		try {
			// Built inside the try, so an encoding IOException is reported as a timeout.
			UrlEncodedFormEntity request = new UrlEncodedFormEntity(params, "UTF-8");
			// params[] 是发送给服务器的参数
			post.setEntity(request);// 设置请求参数
			HttpResponse httpResponse = client.execute(post);
			if (null == httpResponse) {
				if (callback != null) {
					callback.onCallbackTimeOut();
				}
			} else {
				int statsCode = httpResponse.getStatusLine().getStatusCode();
				if (statsCode == HttpStatus.SC_OK) {
					/** 成功返回消息 */
					cancellable = false;
					// cancel has no effect from here on.
					response = EntityUtils.toString(httpResponse.getEntity());
					// Every "&lt" is removed before parsing, including ones inside string values.
					response = response.replaceAll("&lt", "");
					// With no callback, none of the handling below runs, including the session
					// clearing for codes 40001, 70000 and 90000.
					if(callback != null){
						if(TextUtils.isEmpty(response)){
							callback.onCallbackTimeOut();
						}else{
							try {
								JSONObject responseJson = new JSONObject(response);
								// A missing or non-integer code throws JSONException and reports
								// failure.
								int code = responseJson.getInt("code");
								switch (code) {
								case 40001: {
									// 需要重新登录
									if (callback != null) {
										// The callback hears first. A missing data or msg
										// afterwards throws JSONException, which then also reports
										// failure to the same callback.
										callback.onCallbackAskLogin(requestCode, response);
									}
									// Both the in-memory session and the stored name and id are
									// cleared before the login check below.
									UserSession.setUserName(null);
									UserSession.setUserId(-1);
									LocalDataStore reStore = new LocalDataStore(activity);
									reStore.putString("UserName", null, activity);
									reStore.putInt("userId", -1, activity);

									JSONObject logoutBean = responseJson.getJSONObject("data");
									// Opens the login screen only if the user is not logged in and
									// the login screen is not already on top.
									if (!UserSession.isLoggedIn(activity) && !(ActivityStack.getInstance().getTopActivity() instanceof LoginActiiviy)) {
										Intent intent = new Intent(activity, LoginActiiviy.class);
										activity.startActivity(intent);
									}
									BaseActivity.showMessage(logoutBean.getString("msg"),activity);
									break;
								}
								// Codes 50000 to 50002 all report failure with the raw response.
								case 50000:
									if (callback != null) {
										callback.onCallbackFailed(requestCode, response);
									}
									break;
								case 50001:
									if (callback != null) {
										callback.onCallbackFailed(requestCode, response);
									}
									break;
								case 50002:
									if (callback != null) {
										callback.onCallbackFailed(requestCode, response);
									}
									break;
								case 70000:
								// These two codes make no callback call at all; only the session,
								// the token and the login screen change.
								case 90000: {
									// 清除登录信息，若返回了新的token则保存
									JSONObject offlineBean = responseJson.getJSONObject("data");
									UserSession.setUserName(null);
									UserSession.setUserId(-1);
									LocalDataStore reStore = new LocalDataStore(activity);
									reStore.putString("UserName", null, activity);
									reStore.putInt("userId", -1, activity);
									// A token in data replaces the saved one, while a null or
									// absent token leaves it as it was.
									if (!offlineBean.isNull("token")) {
										RequestParams.saveToken(activity, offlineBean.getString("token"));
									}
									if (!UserSession.isLoggedIn(activity) && !(ActivityStack.getInstance().getTopActivity() instanceof LoginActiiviy)) {
										Intent intent = new Intent(activity, LoginActiiviy.class);
										activity.startActivity(intent);
									}
									BaseActivity.showMessage(offlineBean.getString("msg"),activity);
									break;
								}
								default:
									// Any other code value counts as success.
									if (callback != null) {
										callback.onCallbackSuccessed(requestCode, response);
									}
									break;
							     }

							} catch (JSONException e) {
								if (callback != null) {
									callback.onCallbackFailed(requestCode, response);
								}
							}
						}
					}
				} else {
					// A non-200 status reports failure with an empty response.
					response = "";
					if (callback != null) {
						callback.onCallbackFailed(requestCode, response);
					}
				}
			}
		} catch (ClientProtocolException e) {
			// ClientProtocolException must be caught before its superclass IOException. The same
			// holds for the three timeout and connect exceptions below.
			if (callback != null) {
				callback.onCallbackFailed(requestCode, response);
			}
			e.printStackTrace();
		} catch (SocketTimeoutException e) {
			/** 连接服务器超时并执行超时处理 */
			if (callback != null) {
				callback.onCallbackTimeOut();
			}
		} catch (ConnectTimeoutException e) {
			// 连接服务器超时并执行超时处理
			if (callback != null) {
				callback.onCallbackTimeOut();
			}
		} catch (HttpHostConnectException e) {
			/** 连接服务器超时并执行超时处理 */
			if (callback != null) {
				callback.onCallbackTimeOut();
			}
		} catch (IOException e) {
			// 连接服务器超时并执行超时处理
			if (callback != null) {
				// Any other I/O error, such as a failed read, is also reported as a timeout.
				callback.onCallbackTimeOut();
			}
		} finally {
			// Abort in finally releases the connection on every path, including success.
			post.abort();
		}
	}

	public final void cancel() {
		// This does nothing before run starts or once run has seen a 200 status.
		if (cancellable) {
			if (post != null) {
				post.abort();
			}
			// Dropping the callback makes the null checks in run skip later notifications.
			callback = null;
			cancellable = false;
			Thread.yield();
		}
	}
}
