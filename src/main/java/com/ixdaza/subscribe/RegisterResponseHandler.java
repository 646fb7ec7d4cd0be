/*
 * Handles the JSON reply to RegisterDeviceTask's request. A non-null data.token is saved with
 * RequestParams.saveToken using the task's context. When the token is null, the reply's msg is
 * shown through BaseActivity.showMessage if it is present.
 */
package com.ixdaza.subscribe;

import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

import com.sl.ixdaza.engine.http.RequestParams;

/**
 * Response asyncHttp request.
 */
final class RegisterResponseHandler extends JsonHttpResponseHandler {

	final RegisterDeviceTask parent;

	RegisterResponseHandler(RegisterDeviceTask parent) {
		this.parent = parent;
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, JSONObject data) {
		try {
			// A reply without a data object throws JSONException, which the catch absorbs, so
			// neither branch runs.
			if (data.getJSONObject("data").isNull("token")) {
				if(!data.isNull("msg"))
				{
					String message = data.getString("msg");
					BaseActivity.showMessage(message, this.parent.context);
				}
			} else {
				String token = data.getJSONObject("data").getString("token");
				RequestParams.saveToken(this.parent.context, token);
			}
		} catch (JSONException e) {
		}

	}

	/**
	 * Errors get JsonHttpResponseHandler's default handling.
	 */
	@Override
	public final void onFailure(int statusCode, Header[] headers, Throwable error, JSONObject data) {
		super.onFailure(statusCode, headers, error, data);
	}
}
