/*
 * Runs on the activity's handler after a successful SMS request. It starts a new HandlerThread,
 * builds a CodeCountdownHandler on that thread's looper, stores it in the activity, and sends
 * message 1 to begin the countdown.
 */
package com.sl.ixdaza.ui.regist;

import android.os.HandlerThread;
import android.os.Looper;

final class VerifyThreadStarter implements Runnable {
	final FindPasswordActivity activity;

	VerifyThreadStarter(FindPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// when request verification-code successfully,
		// start count down thread.
		HandlerThread thread = new HandlerThread("verifi");
		thread.start();
		// HandlerThread.getLooper blocks until the started thread has prepared its looper, so the
		// handler below is never built without one.
		Looper looper = thread.getLooper();
		// Each run creates a new thread and replaces the activity's handler reference with one
		// bound to it.
		activity.verifyHandler = new CodeCountdownHandler(activity, looper);
		// Message 1 starts the countdown; how it is handled is defined in CodeCountdownHandler.
		activity.verifyHandler.sendEmptyMessage(1);
	}

}
