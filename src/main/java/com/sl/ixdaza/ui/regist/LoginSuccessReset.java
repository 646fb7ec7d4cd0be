/*
 * Restores the login button label once LoginCallback receives a success response; it is posted
 * before the body is parsed.
 */
package com.sl.ixdaza.ui.regist;

final class LoginSuccessReset implements Runnable {
	final LoginCallback callback;

	LoginSuccessReset(LoginCallback c) {
		this.callback = c;
	}

	@Override
	public final void run() {
		this.callback.activity.loginButton.setText("登  录");
	}
}
