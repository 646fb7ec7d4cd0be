/*
 * Starts a background looper thread and gives ChangeBindPhone1Activity a Phone1CountdownHandler
 * that runs on it, then sends message 1 to that handler.
 */
package com.sl.ixdaza.ui.my;

import android.os.HandlerThread;
import android.os.Looper;

final class VerifyThreadStarter implements Runnable {
	final ChangeBindPhone1Activity activity;
	VerifyThreadStarter(ChangeBindPhone1Activity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		final HandlerThread thread = new HandlerThread("verifi");
        thread.start();
        // start must come first, because getLooper returns null for a thread that has not started;
        // once started, getLooper waits until the looper is ready.
        final Looper looper = thread.getLooper();
        activity.countdownHandler = new Phone1CountdownHandler(activity, looper);
        activity.countdownHandler.sendEmptyMessage(1);
	}
}
