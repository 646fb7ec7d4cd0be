/*
 * Load-more callback that both list views of MessageTabFragment share, acting on the fragment's
 * package-private fields: for the current tab it hides the other list and either fetches the next
 * page or, once canLoadMore is false, shows the no-more-data footer.
 */
package com.sl.ixdaza.ui.messages;

import android.view.View;

import com.sl.ixdaza.engine.control.LoadMoreCallback;

final class FooterLoadListener implements LoadMoreCallback {


	final MessageTabFragment fragment;

	FooterLoadListener(MessageTabFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onLoadMore() {
		switch (fragment.currentTab) {
		case 0: 
			fragment.orderListView.setVisibility(View.GONE);
			if (fragment.canLoadMore) {
				// pageNumber is shared by both tabs and is bumped before the request, so the
				// request asks for the next page.
				fragment.pageNumber++;
				fragment.requestMessageList();
			} else {
				fragment.messageListView.showNoMoreData();
				fragment.messageListView.setSelection(fragment.messageAdapter
						.getCount() - 2);
			}
			break;

		case 1: 
			fragment.messageListView.setVisibility(View.GONE);
			if (fragment.canLoadMore) {
				fragment.pageNumber++;
				fragment.requestOrderList();
			} else {
				fragment.orderListView.showNoMoreData();
				fragment.orderListView.setSelection(fragment.orderAdapter
						.getCount() - 2);
			}
			break;
		}
	}

}
