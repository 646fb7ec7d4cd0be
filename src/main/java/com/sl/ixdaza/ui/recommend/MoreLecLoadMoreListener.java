/*
 * Load-more on the second tab's list: while hasMore is set it advances the shared pageNumber and
 * calls loadMoreLectures, otherwise it shows the no-more footer.
 */
package com.sl.ixdaza.ui.recommend;

import com.sl.ixdaza.engine.control.LoadMoreCallback;

final class MoreLecLoadMoreListener implements LoadMoreCallback {
	
	final MyLecActivity activity;
	
	MoreLecLoadMoreListener(MyLecActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onLoadMore() {
		if(activity.hasMore) {
			activity.pageNumber ++;
			activity.loadMoreLectures();
		} else {
			activity.moreLectureList.showNoMoreData();
		}
	}

}
