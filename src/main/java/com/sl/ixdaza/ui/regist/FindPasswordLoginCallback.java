/*
 * Handles the login response sent after a password reset on FindPasswordActivity. Timeouts and
 * failures only show a common server toast. A success body whose code is 0 saves the token, fills
 * UserSession from data.userInfo, stores the login fields in activity.prefs, finishes all
 * activities and opens MainActivity in a new task. Any other code shows the server's msg.
 */
package com.sl.ixdaza.ui.regist;

import android.content.Intent;

import com.ixdaza.subscribe.BaseActivity;
import com.ixdaza.subscribe.UserSession;
import com.sl.ixdaza.R;
import com.sl.ixdaza.engine.http.RequestParams;
import com.sl.ixdaza.engine.http.ResponseCallback;
import com.sl.ixdaza.ui.main.MainActivity;

import org.json.JSONException;
import org.json.JSONObject;

final class FindPasswordLoginCallback implements ResponseCallback {
	final FindPasswordActivity activity;
	/**
	 * The password exactly as the caller passed it; it is put into UserSession and written to
	 * prefs unchanged.
	 */
	final String password;

	FindPasswordLoginCallback(FindPasswordActivity activity, String password) {
		this.activity = activity;
		this.password = password;
	}

	@Override
	public final void onCallbackTimeOut() {
		BaseActivity.showMessageRes(R.string.Common_Toast_Server__expenditure, activity);
	}

	@Override
	public final void onCallbackAskLogin(int code, String responseString) {
	}

	@Override
	public final void onCallbackFailed(int code, String responseString) {
		BaseActivity.showMessageRes(R.string.Common_Toast_Server__expenditure, activity);
	}

	@Override
	public final void onCallbackSuccessed(int code, String responseString) {
		try {
			JSONObject responseRoot = new JSONObject(responseString);
			if (responseRoot.getInt("code") == 0) {
				JSONObject data = responseRoot.getJSONObject("data");
				RequestParams.saveToken(this.activity, data.getString("token"));
				
				JSONObject userInfo = data.getJSONObject("userInfo"); 
				UserSession.setUserName(userInfo.getString("username"));
				UserSession.setMobilePhone(userInfo.getString("mobilePhone"));
				UserSession.setUserId(userInfo.getInt("userId"));
				UserSession.setPassword(this.password);
				
				// clearSession runs after the setters and before the prefs writes, and those
				// writes read mobile phone and user name back through the UserSession getters.
				UserSession.clearSession();
				this.activity.prefs.putBoolean("IsLogout", false, this.activity);
				this.activity.prefs.putString("MobilePhone", UserSession.getMobilePhone(activity), activity);
				this.activity.prefs.putString("UserName", UserSession.getUserName(activity), activity);
				this.activity.prefs.putString("Password", this.password, activity);
				BaseActivity.finishAllActivities();
				
				Intent intent = new Intent(this.activity, MainActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				this.activity.startActivity(intent);
			} else {
				BaseActivity.showMessage(responseRoot.getString("msg"), activity);
			}
		} catch (JSONException e) {
			// If the body is not valid JSON or lacks any key read here, processing stops at that
			// key; fields saved before it stay saved and only the stack trace is printed.
			e.printStackTrace();
		}
	}
}
