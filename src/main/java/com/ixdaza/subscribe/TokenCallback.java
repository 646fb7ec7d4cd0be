/*
 * Callback for sendDeviceInfo's update request. On success it parses the body and saves data.token
 * through RequestParams.saveToken when the token is present; timeouts, login prompts and failures
 * are ignored.
 */
package com.ixdaza.subscribe;

import org.json.JSONException;
import org.json.JSONObject;

import com.sl.ixdaza.engine.http.RequestParams;
import com.sl.ixdaza.engine.http.ResponseCallback;

final class TokenCallback implements ResponseCallback {
	final BaseActivity activity;
	
	TokenCallback(BaseActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onCallbackSuccessed(int requestCode, String result) {
		JSONObject json;
		try {
			json = new JSONObject(result);
			// A body without a data object makes getJSONObject throw, which lands in the catch, so
			// nothing is saved.
			if (json.getJSONObject("data").isNull("token") == false) {
				String token = json.getJSONObject("data")
						.getString("token");
				RequestParams.saveToken(this.activity, token);
			}
		} catch (JSONException e1) {
			
			e1.printStackTrace();
		}
		
		
	}
	@Override
	public final void onCallbackTimeOut() {		
	}
	
	@Override
	public final void onCallbackAskLogin(int requestCode, String message) {
	
		
	}
	

	@Override
	public final void onCallbackFailed(int requestCode, String message) {
		
	}

}
