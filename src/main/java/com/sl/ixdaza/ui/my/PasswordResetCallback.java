/*
 * Handles the password-change response for ResetPasswordActivity. The server's "msg" is always
 * shown. A code of 0 also stores the MD5 of the new plain password under "Password" and removes
 * the activity. Timeouts show the network toast; failure and login-required responses do nothing.
 */
package com.sl.ixdaza.ui.my;

import com.ixdaza.subscribe.BaseActivity;
import com.sl.ixdaza.R;
import com.sl.ixdaza.engine.http.ResponseCallback;
import com.sl.ixdaza.engine.util.StringCodec;

import org.json.JSONException;
import org.json.JSONObject;

final class PasswordResetCallback implements ResponseCallback {
	final ResetPasswordActivity activity;
	final String password;
	PasswordResetCallback(ResetPasswordActivity activity, String password) {
		this.activity = activity;
		this.password = password;
	}
	
	@Override
	public final void onCallbackTimeOut() {
		BaseActivity.showMessageRes(R.string.string_toast_network_exception, activity);
	}

	@Override
	public final void onCallbackAskLogin(int code,
			String result) {
	}

	@Override
	public final void onCallbackFailed(int code, String result) {
	}

	@Override
	public final void onCallbackSuccessed(int code,
			String result) {
				try {
					JSONObject json = new JSONObject(result);
					BaseActivity.showMessage(json.getString("msg"), activity);
					if(json.getInt("code") == 0) {
						// password holds the plain text, so it is hashed here the same way
						// ResetPasswordActivity hashed it for the request.
						activity.prefs.putString("Password", StringCodec.md5(password), activity);
						BaseActivity.removeActivity(activity);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
	}
}
