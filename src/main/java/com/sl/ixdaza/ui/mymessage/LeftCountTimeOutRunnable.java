/*
 * Time-out counterpart of LeftCountFailRunnable. Its req_failed string comes from
 * com.ixdaza.subscribe.R, not from the app's own R.
 */
package com.sl.ixdaza.ui.mymessage;

import com.ixdaza.subscribe.BaseActivity;
import com.ixdaza.subscribe.R;

final class LeftCountTimeOutRunnable implements Runnable {
	LeftCountTimeOutRunnable(LeftCountCallback callback) {
		this.callback = callback;
	}
	
	final LeftCountCallback callback;
	
	/**
	 * Runs on a left-count time-out. Shows req_failed, then ends the refresh.
	 */
	public final void run() {
		BaseActivity.showMessageRes(R.string.req_failed,callback.detail);
		callback.detail.ptrListView.onRefreshComplete();
	}
}
