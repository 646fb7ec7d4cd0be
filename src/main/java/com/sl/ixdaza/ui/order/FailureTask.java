/*
 * Posted after a failed request; it only clears the activity's loading indicator.
 */
package com.sl.ixdaza.ui.order;

final class FailureTask implements Runnable {
	final OrderBuyActivity activity;

	FailureTask(final OrderBuyActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.hideLoading();
	}
}
