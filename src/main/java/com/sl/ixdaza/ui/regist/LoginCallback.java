/*
 * Handles the response to a login request from LoginActiiviy. Every outcome except the empty
 * ask-login hook first posts a reset runnable to BaseActivity.handler so the login button label is
 * restored. With code 0, it saves the token, fills UserSession from data.userInfo, persists the
 * user fields and password to activity.prefs, sets every RefreshFlags refresh flag and removes the
 * login activity. Failures and non-zero codes show the server msg, and timeouts show a common
 * toast.
 */
package com.sl.ixdaza.ui.regist;

import com.ixdaza.subscribe.BaseActivity;
import com.ixdaza.subscribe.RefreshFlags;
import com.ixdaza.subscribe.UserSession;
import com.sl.ixdaza.R;
import com.sl.ixdaza.engine.http.RequestParams;
import com.sl.ixdaza.engine.http.ResponseCallback;
import com.sl.ixdaza.engine.util.StringCodec;

import org.json.JSONException;
import org.json.JSONObject;

final class LoginCallback implements ResponseCallback {
	final LoginActiiviy activity;
	final String password;

	LoginCallback(LoginActiiviy a, String p) {
		this.activity = a;
		this.password = p;
	}

	@Override
	public final void onCallbackTimeOut() {
		BaseActivity.handler.post(new LoginTimeoutReset(this));
		BaseActivity.showMessageRes(R.string.Common_Toast_Server__expenditure, activity);
	}

	@Override
	public final void onCallbackAskLogin(int code, String responseString) {
	}

	@Override
	public final void onCallbackFailed(int code, String responseString) {
		BaseActivity.handler.post(new LoginFailReset(this));
		try {
			JSONObject json = new JSONObject(responseString);
			// The failure body is parsed only for msg; if the body is not JSON or has no msg,
			// nothing is shown.
			BaseActivity.showMessage(json.getString("msg"), activity);
		} catch (JSONException e) {
		}
	}

	@Override
	public final void onCallbackSuccessed(int code, String responseString) {
		// The button reset is posted before parsing, so it is queued even when the body turns out
		// to be invalid.
		BaseActivity.handler.post(new LoginSuccessReset(this));
		try {
			JSONObject json = new JSONObject(responseString);
			if (json.getInt("code") == 0) {
				JSONObject data = json.getJSONObject("data");
				RequestParams.saveToken(this.activity, data.getString("token"));
				
				JSONObject userInfo = data.getJSONObject("userInfo"); 
				UserSession.setUserName(userInfo.getString("username"));
				UserSession.setMobilePhone(userInfo.getString("mobilePhone"));
				UserSession.setUserId(userInfo.getInt("userId"));
				UserSession.setAvatar(userInfo.getString("avatar"));
				
				this.activity.prefs.putBoolean("IsLogout", false, this.activity);
				this.activity.prefs.putString("MobilePhone", UserSession.getMobilePhone(activity), activity);
				this.activity.prefs.putString("UserName", UserSession.getUserName(activity), activity);
				this.activity.prefs.putInt("userId",UserSession.getUserId(activity),activity);
				this.activity.prefs.putString("HeadUrl",UserSession.getHeadUrl(this.activity),activity);
				// passwordEncrypted selects what is stored under Password: StringCodec.md5 of the
				// given password when true, and the given password itself when false.
				if (this.activity.passwordEncrypted) {
					this.activity.prefs.putString("Password", StringCodec.md5(this.password), this.activity);
				} else {
					this.activity.prefs.putString("Password", this.password, this.activity);
				}
				RefreshFlags.refreshHome = true;
				RefreshFlags.refreshOrder = true;
				RefreshFlags.refreshRecommend = true;
				RefreshFlags.refreshMessages = true;
				RefreshFlags.refreshSelf = true;
				RefreshFlags.refreshMenu = true;

				// Only this activity is removed. The register and password-reset callbacks instead
				// finish all activities and start MainActivity.
				BaseActivity.removeActivity(this.activity);
			} else {
				BaseActivity.showMessage(json.getString("msg"), activity);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
