/*
 * Restores the login button label after a failed login; LoginCallback posts it to
 * BaseActivity.handler.
 */
package com.sl.ixdaza.ui.regist;

final class LoginFailReset implements Runnable {
	final LoginCallback callback;

	LoginFailReset(LoginCallback c) {
		this.callback = c;
	}

	@Override
	public final void run() {
		this.callback.activity.loginButton.setText("登  录");
	}
}
