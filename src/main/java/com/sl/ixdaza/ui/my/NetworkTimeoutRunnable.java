/*
 * Posted when a request times out: it hides the activity's loading view and shows the
 * network-exception toast.
 */
package com.sl.ixdaza.ui.my;

import com.ixdaza.subscribe.BaseActivity;
import com.sl.ixdaza.R;

final class NetworkTimeoutRunnable implements Runnable {
	final NoDisturbSetActivity activity;
	NetworkTimeoutRunnable(NoDisturbSetActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		activity.hideLoading();
		BaseActivity.showMessageRes(R.string.string_toast_network_exception, activity);
	}
}
