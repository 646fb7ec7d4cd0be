package com.sl.ixdaza.ui.mymessage;

import android.widget.ListView;

import com.sl.ixdaza.engine.control.pulltorefreshlibrary.RefreshCallbacks;

final class PullRefreshListener implements RefreshCallbacks<ListView> {
	PullRefreshListener(MyMessageDetail detail) {
		this.detail = detail;
	}
	final MyMessageDetail detail;
	
	/**
	 * Starting a refresh requests FIRST_PAGE_SIZE items with type 2. Finishing requests
	 * NORMAL_PAGE_SIZE with type 1.
	 */
	public final void onRefreshStarted() {
		detail.requestHistory(detail.FIRST_PAGE_SIZE, 2);
	}
	
	public final void onRefreshFinished() {
		detail.requestHistory(detail.NORMAL_PAGE_SIZE, 1);
	}
}
