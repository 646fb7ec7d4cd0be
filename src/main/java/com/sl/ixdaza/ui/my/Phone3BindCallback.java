/*
 * Handles the reply to the phone-rebind request of ChangeBindPhone3Activity. A reply that parses
 * shows its msg. With code 0, the session phone becomes the activity's mobile extra, and
 * RefreshFlags.refreshSelf is raised so UserCenterFragment.update refetches user info; result code
 * 100 is then set and the activity is removed. Timeouts show a toast, while failures and login
 * prompts are ignored.
 */
package com.sl.ixdaza.ui.my;

import com.ixdaza.subscribe.BaseActivity;
import com.ixdaza.subscribe.R;
import com.ixdaza.subscribe.RefreshFlags;
import com.ixdaza.subscribe.UserSession;
import com.sl.ixdaza.engine.http.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

final class Phone3BindCallback implements ResponseCallback {
	final ChangeBindPhone3Activity activity;
	
	Phone3BindCallback(ChangeBindPhone3Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onCallbackTimeOut() {
		BaseActivity.showMessageRes(R.string.request_timeout, activity);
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
			BaseActivity.showMessage(json.getString("msg"), activity);
			if (json.getInt("code") == 0) {
				// 换绑成功：更新绑定的手机号，“我的”页重新加载
				UserSession.setMobilePhone(activity.getIntent().getStringExtra("mobile"));
				RefreshFlags.refreshSelf = true;
				activity.setResult(100);
				BaseActivity.removeActivity(activity);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}
}
