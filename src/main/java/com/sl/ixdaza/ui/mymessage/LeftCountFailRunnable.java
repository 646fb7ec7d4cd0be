/*
 * On a failed left-count request, ends the detail list's pull refresh and shows the msg text from
 * the server's JSON reply.
 */
package com.sl.ixdaza.ui.mymessage;

import com.ixdaza.subscribe.BaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

final class LeftCountFailRunnable implements Runnable {
	LeftCountFailRunnable(LeftCountCallback callback, String message) {
		this.callback = callback;
		this.message = message;
	}
	
	final LeftCountCallback callback;
	final String message;
	
	/**
	 * Ends the refresh first. A response that is not JSON or has no "msg" shows nothing.
	 */
	public final void run() {
		callback.detail.ptrListView.onRefreshComplete();
		try {
			// callback.detail is both the screen whose list refreshes and the context the message
			// is shown in.
			BaseActivity.showMessage(new JSONObject(message).getString("msg"), callback.detail);
		} catch (JSONException e) {
			// ignore
		}
	}
}
