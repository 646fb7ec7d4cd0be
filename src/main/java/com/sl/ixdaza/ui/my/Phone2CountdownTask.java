/*
 * Performs one countdown tick for ChangeBindPhone2Activity: it shows
 * RefreshFlags.countdownSeconds, then decrements it. At 0 it shows 60, resets the counter to 60,
 * re-enables the button and quits the timer looper. The counter is static and shared with
 * Phone1CountdownTask, so each screen picks up whatever value the other left.
 */
package com.sl.ixdaza.ui.my;

import com.ixdaza.subscribe.RefreshFlags;

final class Phone2CountdownTask implements Runnable {
	final Phone2CountdownHandler handler;

    Phone2CountdownTask(Phone2CountdownHandler handler) {
    	this.handler = handler;
    }

    @Override
    public final void run() {
        handler.activity.sendCodeButton.setEnabled(false);
        handler.activity.countdownText.setText(RefreshFlags.countdownSeconds + "秒后重新获取");
        if (RefreshFlags.countdownSeconds == 0) {
        	handler.activity.countdownText.setText("60秒后重新获取");
        	RefreshFlags.countdownSeconds = 60;
        	handler.activity.sendCodeButton.setEnabled(true);
            handler.activity.countdownHandler.removeMessages(1);
            handler.activity.countdownHandler.getLooper().quit();// 倒计时结束，结束计时线程
        } else {
        	RefreshFlags.countdownSeconds--;
        }
    }
}
