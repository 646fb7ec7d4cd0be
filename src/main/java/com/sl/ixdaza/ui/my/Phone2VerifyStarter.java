/*
 * Starts the countdown for ChangeBindPhone2Activity. It starts a HandlerThread, builds a
 * Phone2CountdownHandler on its looper, stores that handler in the activity and sends the first
 * message 1 at once.
 */
package com.sl.ixdaza.ui.my;

import android.os.HandlerThread;
import android.os.Looper;

final class Phone2VerifyStarter implements Runnable {
    final ChangeBindPhone2Activity activity;

    Phone2VerifyStarter(ChangeBindPhone2Activity activity) {
    	this.activity = activity;
    }

    @Override
    public final void run() {
        HandlerThread thread = new HandlerThread("verifi");
        thread.start();
        Looper looper = thread.getLooper();
        activity.countdownHandler = new Phone2CountdownHandler(this.activity, looper);
        activity.countdownHandler.sendEmptyMessage(1);
    }
}
