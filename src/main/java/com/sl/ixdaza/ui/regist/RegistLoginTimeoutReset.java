/*
 * Restores loginButton's label on LoginRegistActivity after RegistLoginCallback reports a timeout;
 * it is posted after the toast is shown.
 */
package com.sl.ixdaza.ui.regist;

final class RegistLoginTimeoutReset implements Runnable {
	final RegistLoginCallback callback;

	RegistLoginTimeoutReset(RegistLoginCallback c) {
		this.callback = c;
	}

	@Override
	public final void run() {
		this.callback.activity.loginButton.setText("登  录");
	}
}
