/*
 * Processes a successful registration reply on the main thread. It restores the register button
 * label and shows the server msg. For code 0 it then finishes all activities, saves the token and
 * user info, marks the user as registered in prefs and opens MainActivity, passing lectureId when
 * the reply has one. A non-zero code shows msg a second time.
 */
package com.sl.ixdaza.ui.regist;

import android.content.Intent;
import android.os.Bundle;

import com.ixdaza.subscribe.BaseActivity;
import com.ixdaza.subscribe.UserSession;
import com.sl.ixdaza.engine.http.RequestParams;
import com.sl.ixdaza.ui.main.MainActivity;

import org.json.JSONException;
import org.json.JSONObject;

final class RegisterSuccessTask implements Runnable {
	final RegisterCallback callback;
	final String response;

	RegisterSuccessTask(RegisterCallback c, String r) {
		this.callback = c;
		this.response = r;
	}

	@Override
	public final void run() {
		this.callback.activity.registerButton.setText("确    认");
		try {
			JSONObject root = new JSONObject(this.response);
			BaseActivity.showMessage(root.getString("msg"), callback.activity);
			if (root.getInt("code") == 0) {
				JSONObject data = root.getJSONObject("data");	
				BaseActivity.finishAllActivities();
				RequestParams.saveToken(this.callback.activity, data.getString("token"));
				
				JSONObject userInfo = data.getJSONObject("userInfo"); 
				UserSession.setUserName(userInfo.getString("username"));
				UserSession.setMobilePhone(userInfo.getString("mobilePhone"));
				UserSession.setUserId(userInfo.getInt("userId"));
				
				UserSession.clearSession();

				this.callback.activity.prefs.putString("MobilePhone", UserSession.getMobilePhone(this.callback.activity), this.callback.activity);
				this.callback.activity.prefs.putString("UserName", UserSession.getUserName(this.callback.activity), this.callback.activity);
				this.callback.activity.prefs.putBoolean("IsRegisted", true, this.callback.activity);
			
				int lectureId;
				// A missing or null lectureId maps to -1. With -1, MainActivity starts without
				// extras; any other value is put in a Bundle under lectureId. For example,
				// lectureId 5 gives MainActivity an extra lectureId of 5.
				if (data.isNull("lectureId")) {
					lectureId = -1;
				} else {
					lectureId = data.getInt("lectureId");
				}
				if (lectureId == -1) {
					this.callback.activity.startActivity(new Intent(this.callback.activity, MainActivity.class));
					BaseActivity.removeActivity(this.callback.activity);
				} else {
					Intent intent = new Intent(this.callback.activity, MainActivity.class);
					Bundle bundle = new Bundle();
					bundle.putInt("lectureId", lectureId);
					intent.putExtras(bundle);
					this.callback.activity.startActivity(intent);
					BaseActivity.removeActivity(this.callback.activity);
				}
			} else {
				BaseActivity.showMessage(root.getString("msg"), callback.activity);
			}
		} catch (JSONException e) {
			// Invalid JSON or a missing key stops processing at that point, and only the stack
			// trace is printed.
			e.printStackTrace();
		}
	}
}
