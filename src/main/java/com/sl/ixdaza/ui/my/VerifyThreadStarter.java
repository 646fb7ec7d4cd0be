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
		final HandlerThread verifySender = new HandlerThread("verifi");
        verifySender.start();
        final Looper sender = verifySender.getLooper();
        activity.bindCache = new Phone1CountdownHandler(activity, sender);
        activity.bindCache.sendEmptyMessage(1);
	}
}
