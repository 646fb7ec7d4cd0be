/*
 * Shows the msg field of a failed reply as a message on the view's activity; a body that is not
 * JSON or lacks msg is silently ignored.
 */
package com.sl.ixdaza.ui.recommend;

import com.ixdaza.subscribe.BaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

final class MarvellousErrorTask implements Runnable {
	final MarvellousRequestCallback callback;
	final String responseJson;
	
	MarvellousErrorTask(MarvellousRequestCallback callback,String responseJson) {
		this.callback = callback;
		this.responseJson = responseJson;
	}

	public final void run() {
		try {
			JSONObject jsonobject = new JSONObject(responseJson);
			BaseActivity.showMessage(jsonobject.getString( "msg" ), callback.view.activity);
		} catch (JSONException jsonexception) {
		}
	}
}
