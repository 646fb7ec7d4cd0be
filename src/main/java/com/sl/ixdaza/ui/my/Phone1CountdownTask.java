/*
 * Performs one countdown tick on the main handler using the static RefreshFlags.countdownSeconds.
 * Each tick shows the current value and then decrements it, so starting from 2 the text reads 2,
 * 1, 0. At 0 it resets the value to 60, re-enables the send button and stops the timer thread.
 */
package com.sl.ixdaza.ui.my;

import com.ixdaza.subscribe.RefreshFlags;

final class Phone1CountdownTask implements Runnable {
	final Phone1CountdownHandler handler;

    Phone1CountdownTask(Phone1CountdownHandler handler) {
    	this.handler = handler;
    }

    @Override
    public final void run() {
        handler.activity.sendCodeButton.setEnabled(false);
        handler.activity.countdownText.setText(RefreshFlags.countdownSeconds + "秒后重新获取");
        if (RefreshFlags.countdownSeconds == 0) {
            RefreshFlags.countdownSeconds = 60;
            handler.activity.sendCodeButton.setEnabled(true);
            handler.activity.countdownText.setText(RefreshFlags.countdownSeconds + "秒后重新获取");
            // 移除此消息队列
            handler.activity.countdownHandler.removeMessages(1);
            handler.activity.countdownHandler.getLooper().quit();// 倒计时结束，结束计时线程
        } else {
            RefreshFlags.countdownSeconds--;
        }
    }
}
