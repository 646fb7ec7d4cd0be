/*
 * Starts the verification countdown on a new HandlerThread named verifi. It stores the
 * VerifyCountdownHandler in RegistActivity.verifyHandler and sends the first tick.
 * VerifyCountdownTask quits that looper when the count reaches zero.
 */
package com.sl.ixdaza.ui.regist;

import android.os.HandlerThread;
import android.os.Looper;

final class RegistVerifyStarter implements Runnable {
	final RegistResponseTask task;

	RegistVerifyStarter(RegistResponseTask t) {
		this.task = t;
	}

	@Override
	public final void run() {
		HandlerThread handlerThread = new HandlerThread("verifi");
		handlerThread.start();
		Looper looper = handlerThread.getLooper();
		this.task.activity.verifyHandler = new VerifyCountdownHandler(
				this.task.activity, looper);
		this.task.activity.verifyHandler.sendEmptyMessage(1);
	}
}
