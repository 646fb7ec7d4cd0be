/*
 * Runs one countdown tick on RegistActivity using the shared RefreshFlags.countdownSeconds.
 */
package com.sl.ixdaza.ui.regist;

import com.ixdaza.subscribe.RefreshFlags;

final class VerifyCountdownTask implements Runnable {
	final VerifyCountdownHandler handler;

	VerifyCountdownTask(VerifyCountdownHandler h) {
		handler = h;
	}

	@Override
	public final void run() {
		this.handler.activity.countdownText.setText(RefreshFlags.countdownSeconds + "秒后重新获取");
		// At zero the count resets to 60, the send button becomes clickable again, pending ticks
		// are removed and the timer looper is quit; otherwise the count drops by one. For example,
		// starting from 60 it takes 61 ticks to reach the reset.
		if (RefreshFlags.countdownSeconds == 0) {
			RefreshFlags.countdownSeconds = 60;
			this.handler.activity.countdownText.setText("60秒后重新获取");
			this.handler.activity.sendCodeButton.setClickable(true);
			this.handler.activity.sendCodeButton.setText("获取验证码");
			this.handler.activity.verifyHandler.removeMessages(1);
			this.handler.activity.verifyHandler.getLooper().quit();// 倒计时结束，结束计时线程
		} else {
			RefreshFlags.countdownSeconds--;
		}
	}
}
