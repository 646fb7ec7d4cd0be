/*
 * Starts POST requests for an activity. Each request builds an HttpPostTask with the current
 * callback and queues it on a pool of three threads shared by every manager. With no network, it
 * shows a toast, reports a timeout and broadcasts the action if one is set.
 */
package com.sl.ixdaza.engine.http;

import android.content.Intent;

import com.ixdaza.subscribe.BaseActivity;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.NameValuePair;

public final class HttpRequestManager {

	private String action;
	private BaseActivity activity;
	private ResponseCallback callback;
	/**
	 * Static, so at most three requests from all managers run at once while the rest wait in the
	 * queue.
	 */
	public static ExecutorService executor = Executors.newFixedThreadPool(3);

	public HttpRequestManager(BaseActivity activity, ResponseCallback callback) {
		this.activity = activity;
		this.callback = callback;
	}

	public HttpRequestManager(BaseActivity base) {
		this.activity = base;
	}

	public final void setCallback(ResponseCallback callback) {
		this.callback = callback;
	}

	public final void request(String url, int requestCode, ArrayList<NameValuePair> params) {
		if (BaseActivity.isNetworkAvailable(activity)) {
			// The callback is captured now, so a later setCallback does not change tasks already
			// queued.
			HttpPostTask postTask = new HttpPostTask(activity, callback, url, requestCode, params);
			executor.execute(postTask);
		} else {
			BaseActivity.showToast("当前无网络，请检查您的网络链接", activity);
			if (callback != null) {
				callback.onCallbackTimeOut();
			}
			if (!(action == null || action.equals(""))) {
				Intent intent = new Intent(action);
				activity.sendBroadcast(intent);
			}
		}
	}

}
