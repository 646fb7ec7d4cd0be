package com.sl.ixdaza.payment;

import android.app.Activity;

/**
 * Stand-in for the payment SDK wrapper, which can't be had here: no money moves, so every payment
 * answers unpaid (onFailure). Only a test's own call to answerNextPaid() makes the next payment
 * answer paid (onSuccess). The answer comes on the activity's UI thread.
 */
public class PayHelper {

	private static boolean nextPaid;

	private final Activity activity;

	public PayHelper(Activity activity, String subject, String body, String amount, String outTradeNo) {
		// The subject, body, amount and trade number are dropped unread.
		this.activity = activity;
	}

	/** Test hook: the next pay() answers paid. */
	public static synchronized void answerNextPaid() {
		nextPaid = true;
	}

	public void pay(final PayResultListener listener) {
		final boolean paid;
		synchronized (PayHelper.class) {
			paid = nextPaid;
			nextPaid = false;
		}
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (paid) {
					listener.onSuccess("支付成功");
				} else {
					listener.onFailure("支付未完成");
				}
			}
		});
	}
}
