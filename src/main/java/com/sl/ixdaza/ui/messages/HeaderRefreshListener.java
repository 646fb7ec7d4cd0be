/*
 * Pull-to-refresh callback for MessageTabFragment: for tab 0 or 1 it restarts paging at page 1,
 * re-enables load-more, hides the login prompt and the other list, then requests that tab's first
 * page; any other tab value does nothing.
 */
package com.sl.ixdaza.ui.messages;

import android.view.View;

import com.sl.ixdaza.engine.control.OnRefreshListener;

final class HeaderRefreshListener implements OnRefreshListener {

	final MessageTabFragment fragment;

	HeaderRefreshListener(MessageTabFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onRefresh() {

		switch (fragment.currentTab) {
		case 0:
			fragment.pageNumber = 1;
			fragment.canLoadMore = true;
			fragment.loginPrompt.setVisibility(View.GONE);
			fragment.orderListView.setVisibility(View.GONE);
			fragment.requestMessageList();
			break;
		case 1:
			fragment.pageNumber = 1;
			fragment.canLoadMore = true;
			fragment.loginPrompt.setVisibility(View.GONE);
			fragment.messageListView.setVisibility(View.GONE);
			fragment.requestOrderList();
			break;
		default:
			break;
		}

	}

}
