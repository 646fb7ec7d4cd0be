package com.sl.ixdaza.ui;

import com.sl.ixdaza.engine.control.LoadMoreCallback;

final class SearchLoadMoreListener implements LoadMoreCallback
{
	final SeachLecActivity activity;
	
	SearchLoadMoreListener(SeachLecActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onLoadMore() 
	{
		// pageNo is raised before the check. With pageCount 3 and pageNo 1, pages 2 and 3 are
		// requested, and the next call reaches 4 and only ends the load-more state.
		activity.pageNo++;
		if (activity.pageNo <= activity.pageCount)
		{
			if (activity.keyword != null && !activity.keyword.trim().equals(""))
			{
				activity.searchLecture(activity.keyword);
			}
		}
		else
		{
			activity.resultListView.stopLoadMore();
		}
	}
}
