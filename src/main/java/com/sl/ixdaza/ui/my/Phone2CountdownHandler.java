/*
 * Drives the resend-code countdown of ChangeBindPhone2Activity on the HandlerThread looper that
 * Phone2VerifyStarter gives it. Each message 1 schedules another after 1000 ms and posts a
 * Phone2CountdownTask to the activity's main handler. The repetition ends when that task removes
 * pending messages and quits this looper.
 */
package com.sl.ixdaza.ui.my;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public final class Phone2CountdownHandler extends Handler {
    final ChangeBindPhone2Activity activity;

    public Phone2CountdownHandler(ChangeBindPhone2Activity activity, Looper looper) {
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
        	Phone2CountdownHandler.this.sendEmptyMessageDelayed(1, 1000);
        	activity.mainHandler.post(new Phone2CountdownTask(Phone2CountdownHandler.this));
        }
    }

}
