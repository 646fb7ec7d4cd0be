/*
 * Restores the register button label on Regist1Activity after RegisterCallback reports a timeout;
 * it is posted to BaseActivity.handler.
 */
package com.sl.ixdaza.ui.regist;

final class ConfirmTimeoutReset implements Runnable {
	final RegisterCallback callback;

	ConfirmTimeoutReset(RegisterCallback c) {
		this.callback = c;
	}

	@Override
	public final void run() {
		this.callback.activity.registerButton.setText("确    认");
	}
}
