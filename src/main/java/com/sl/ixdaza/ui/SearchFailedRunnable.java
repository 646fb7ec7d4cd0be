/*
 * Restores the search screen after a failed request and shows the message text from the response.
 * The refresh and load-more indicators are both ended because either of them could have started
 * the request.
 */
package com.sl.ixdaza.ui;

import com.ixdaza.subscribe.BaseActivity;

final class SearchFailedRunnable implements Runnable
{
	final SearchCallback callback;
	final String message;
	
	SearchFailedRunnable(SearchCallback callback, String message) 
	{
		this.callback = callback;
		this.message = message;
	}
	
	@Override
	public final void run()
	{
		callback.activity.hideLoading();
		callback.activity.searchButton.setClickable(true);
		callback.activity.resultListView.onRefreshComplete();
		callback.activity.resultListView.stopLoadMore();
		BaseActivity.showMessage(message, callback.activity);
	}
}
