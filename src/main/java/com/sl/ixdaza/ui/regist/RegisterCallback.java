/*
 * Routes the result of Regist1Activity's registration request to the main thread through
 * BaseActivity.handler. A timeout shows a common toast and restores the button label, and a
 * failure only restores the label. A success body goes to RegisterSuccessTask for parsing and
 * navigation.
 */
package com.sl.ixdaza.ui.regist;

import com.ixdaza.subscribe.BaseActivity;
import com.sl.ixdaza.R;
import com.sl.ixdaza.engine.http.ResponseCallback;

final class RegisterCallback implements ResponseCallback {
	final Regist1Activity activity;

	RegisterCallback(Regist1Activity a) {
		this.activity = a;
	}

	@Override
	public final void onCallbackTimeOut() {
		BaseActivity.showMessageRes(R.string.Common_Toast_Server__expenditure, activity);
		BaseActivity.handler.post(new ConfirmTimeoutReset(this));
	}

	@Override
	public final void onCallbackAskLogin(int code, String responseString) {
	}

	@Override
	public final void onCallbackFailed(int code, String responseString) {
		BaseActivity.handler.post(new ConfirmFailReset(this));
	}

	@Override
	public final void onCallbackSuccessed(int code, String responseString) {
		BaseActivity.handler.post(new RegisterSuccessTask(this, responseString));
	}
}
