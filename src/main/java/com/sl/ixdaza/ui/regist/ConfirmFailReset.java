/*
 * Restores the register button label on Regist1Activity after a failed request; RegisterCallback
 * posts it to BaseActivity.handler.
 */
package com.sl.ixdaza.ui.regist;

final class ConfirmFailReset implements Runnable {
	final RegisterCallback callback;

	ConfirmFailReset(RegisterCallback c) {
		this.callback = c;
	}

	@Override
	public final void run() {
		this.callback.activity.registerButton.setText("确    认");
	}
}
