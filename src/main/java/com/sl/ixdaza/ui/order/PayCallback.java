/*
 * Reacts to the payment helper's result: each outcome shows the message and calls removeActivity
 * on the order screen. Error uses a toast; success and failure use a message, and only success
 * also raises three RefreshFlags, for orders, the charge list and message detail.
 */
package com.sl.ixdaza.ui.order;

import com.ixdaza.subscribe.BaseActivity;
import com.ixdaza.subscribe.RefreshFlags;
import com.sl.ixdaza.payment.PayResultListener;

final class PayCallback implements PayResultListener {
	final OrderBuyActivity activity;

	PayCallback(final OrderBuyActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(final String msg) {
		BaseActivity.showMessage(msg, activity);
		RefreshFlags.refreshOrder = true;
		RefreshFlags.chargeListChanged = true;
		RefreshFlags.refreshMessageDetail = true;
		BaseActivity.removeActivity(activity);
	}

	@Override
	public final void onError(final String msg) {
		BaseActivity.showToast(msg, activity);
		BaseActivity.removeActivity(activity);
	}

	@Override
	public final void onFailure(final String msg) {
		BaseActivity.showMessage(msg, activity);
		BaseActivity.removeActivity(activity);
	}
}
