/*
 * Pull-to-refresh clears the shown results and restarts the current search at page 1.
 */
package com.sl.ixdaza.ui;

import com.sl.ixdaza.engine.control.OnRefreshListener;

final class SearchRefreshListener implements OnRefreshListener
{
	final SeachLecActivity activity;
	
	SearchRefreshListener(SeachLecActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onRefresh()
	{
		activity.pageNo = 1;
		if (activity.searchAdapter != null)
		{
			activity.searchAdapter.clear();
		}
		
		if (activity.keyword != null && !activity.keyword.trim().equals(""))
		{
			activity.searchLecture(activity.keyword);
		}
		else
		{
			// With no stored keyword nothing is requested, so the refresh header is ended here.
			// Otherwise the result runnables end it.
			activity.resultListView.onRefreshComplete();
		}
	}
}
