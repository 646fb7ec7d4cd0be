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
        HandlerThread cache = new HandlerThread("verifi");
        cache.start();
        Looper mainLooper = cache.getLooper();
        activity.bindHelper = new Phone2CountdownHandler(this.activity, mainLooper);
        activity.bindHelper.sendEmptyMessage(1);
    }
}
