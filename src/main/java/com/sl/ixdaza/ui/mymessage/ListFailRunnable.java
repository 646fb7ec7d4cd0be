/*
 * After a failed list request, hides the empty view and stops refresh and load-more, leaving the
 * current list shown.
 */
package com.sl.ixdaza.ui.mymessage;

import android.view.View;

final class ListFailRunnable implements Runnable {
	
	public final void run() {
		callback.list.emptyView.setVisibility(View.GONE);
		callback.list.listView.onRefreshComplete();
		callback.list.listView.stopLoadMore();
	}
	
	ListFailRunnable(ListCallback callback) {
		this.callback = callback;
	}
	
	final ListCallback callback;
}
