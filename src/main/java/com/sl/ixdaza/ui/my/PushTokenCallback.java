/*
 * Receives the device-update reply sent after logout by CallbackSuccessRunnable and saves
 * data.token when it is present and not null. Timeouts, failures and login prompts are ignored,
 * and a reply without data is printed with nothing saved.
 */
package com.sl.ixdaza.ui.my;

import com.sl.ixdaza.engine.http.RequestParams;
import com.sl.ixdaza.engine.http.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

final class PushTokenCallback implements ResponseCallback {
	final UserCenterFragment owner;
	
	PushTokenCallback(UserCenterFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onCallbackTimeOut() {
	}

	@Override
	public void onCallbackFailed(int code, String result) {
	}

	@Override
	public void onCallbackAskLogin(int code, String result) {
	}

	@Override
	public void onCallbackSuccessed(int code, String result) {
		try {
			JSONObject json = new JSONObject(result);
			if (!json.getJSONObject("data").isNull("token")) {
				RequestParams.saveToken(owner.activity, json.getJSONObject("data").getString("token"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
    
}
