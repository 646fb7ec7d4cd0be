/*
 * Restores loginButton's label on LoginRegistActivity once RegistLoginCallback gets a success
 * response; it is posted before the body is parsed.
 */
package com.sl.ixdaza.ui.regist;

final class RegistLoginSuccessReset implements Runnable {
	final RegistLoginCallback callback;

	RegistLoginSuccessReset(RegistLoginCallback c) {
		this.callback = c;
	}

	@Override
	public final void run() {
		this.callback.activity.loginButton.setText("登  录");
	}
}
