/*
 * Restores the search screen after a request times out and ends both the refresh and load-more
 * indicators. It shows the network_error string instead of a server message.
 */
package com.sl.ixdaza.ui;

import com.ixdaza.subscribe.BaseActivity;
import com.sl.ixdaza.R;

final class SearchTimeOutRunnable implements Runnable
{
	final SearchCallback callback;
	
	SearchTimeOutRunnable(SearchCallback callback) 
	{
		this.callback = callback;
	}
	
	@Override
	public final void run()
	{
		callback.activity.hideLoading();
		callback.activity.searchButton.setClickable(true);
		callback.activity.resultListView.onRefreshComplete();
		callback.activity.resultListView.stopLoadMore();
		BaseActivity.showMessageRes(R.string.network_error, callback.activity);
	}
}
