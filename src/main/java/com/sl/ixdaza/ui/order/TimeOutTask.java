/*
 * Runs after a request times out: clears the loading indicator and shows the server-error string
 * resource.
 */
package com.sl.ixdaza.ui.order;

import com.ixdaza.subscribe.BaseActivity;
import com.sl.ixdaza.R;

final class TimeOutTask implements Runnable {
	final OrderBuyActivity activity;

	TimeOutTask(final OrderBuyActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.hideLoading();
		BaseActivity.showMessageRes(R.string.error_server, activity);
	}
}
