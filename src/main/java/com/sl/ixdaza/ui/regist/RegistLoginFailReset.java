/*
 * Restores loginButton's label on LoginRegistActivity after a failed login; RegistLoginCallback
 * posts it to the main handler.
 */
package com.sl.ixdaza.ui.regist;

final class RegistLoginFailReset implements Runnable {
	final RegistLoginCallback callback;

	RegistLoginFailReset(RegistLoginCallback c) {
		this.callback = c;
	}

	@Override
	public final void run() {
		this.callback.activity.loginButton.setText("登  录");
	}
}
