/*
 * Restores the login button label after LoginCallback reports a request timeout; it runs through
 * BaseActivity.handler.
 */
package com.sl.ixdaza.ui.regist;

final class LoginTimeoutReset implements Runnable {
	final LoginCallback callback;

	LoginTimeoutReset(LoginCallback c) {
		this.callback = c;
	}

	@Override
	public final void run() {
		this.callback.activity.loginButton.setText("登  录");
	}
}
