/*
 * Time-out handler for the list that a ListCallback holds.
 */
package com.sl.ixdaza.ui.mymessage;

import android.view.View;

import com.ixdaza.subscribe.BaseActivity;
import com.sl.ixdaza.R;

final class ListTimeOutRunnable implements Runnable {
	final ListCallback owner;

	ListTimeOutRunnable(final ListCallback owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		// Hidden so the empty-list view does not stand in for a server error.
		owner.list.emptyView.setVisibility(View.GONE);
		BaseActivity.showMessageRes(R.string.error_server, owner.list);
		owner.list.cancelHttpTasks();
		owner.list.showLoading();
	}
}
