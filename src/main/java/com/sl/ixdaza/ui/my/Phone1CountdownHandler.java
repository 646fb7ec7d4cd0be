/*
 * Drives the resend-code countdown of ChangeBindPhone1Activity on the looper the handler is built
 * on. Each message 1 schedules another after 1000 ms and posts a Phone1CountdownTask to the
 * activity's main handler, which updates the views. The loop stops when that task removes pending
 * messages and quits this looper.
 */
package com.sl.ixdaza.ui.my;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public final class Phone1CountdownHandler extends Handler {
    final ChangeBindPhone1Activity activity;

    public Phone1CountdownHandler(ChangeBindPhone1Activity activity, Looper looper) {
    	super(looper);
    	this.activity = activity;
    }

    /**
     * 执行倒计时
     * 
     * @see android.os.Handler#handleMessage(android.os.Message)
     */
    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 1) {
            Phone1CountdownHandler.this.sendEmptyMessageDelayed(1, 1000);
            activity.mainHandler.post(new Phone1CountdownTask(Phone1CountdownHandler.this));
        }
    }

}
