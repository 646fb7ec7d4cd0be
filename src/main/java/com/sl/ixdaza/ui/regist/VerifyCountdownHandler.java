/*
 * Ticks the registration verify countdown. Each message with what 1 schedules the next one 1000 ms
 * later on this handler's looper, then posts a VerifyCountdownTask to BaseActivity.handler to
 * update RegistActivity's views.
 */
package com.sl.ixdaza.ui.regist;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ixdaza.subscribe.BaseActivity;

public final class VerifyCountdownHandler extends Handler{
	final RegistActivity activity;
	
	public VerifyCountdownHandler(RegistActivity a, Looper looper) {
		super(looper);
		activity = a;
	}
	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == 1) {
			// Tick once per second; UI updates run on the main handler
			this.sendEmptyMessageDelayed(1, 1000);
			BaseActivity.handler.post(new VerifyCountdownTask(this));
		}
	}
}
