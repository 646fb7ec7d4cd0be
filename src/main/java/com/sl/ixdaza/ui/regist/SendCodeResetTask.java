/*
 * Re-enables the send-code button unless a message with what 1 is pending on verifyHandler; a null
 * handler counts as none pending.
 */
package com.sl.ixdaza.ui.regist;

// 发送验证码的请求失败或超时：不在倒计时中就让发送按钮重新可点
final class SendCodeResetTask implements Runnable {
	final RegistActivity activity;

	SendCodeResetTask(RegistActivity a) {
		this.activity = a;
	}

	@Override
	public final void run() {
		if (this.activity.verifyHandler == null || !this.activity.verifyHandler.hasMessages(1)) {
			this.activity.sendCodeButton.setClickable(true);
		}
	}
}
