/*
 * Load-more on the first tab's list: while hasMore is set it bumps the shared pageNumber and
 * requests that page, otherwise it shows the no-more footer.
 */
package com.sl.ixdaza.ui.recommend;

import com.sl.ixdaza.engine.control.LoadMoreCallback;

final class LoadMoreListener implements LoadMoreCallback {
	
	final MyLecActivity activity;
	
	LoadMoreListener(MyLecActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onLoadMore() {
		if(activity.hasMore) {
			activity.pageNumber ++;
			activity.loadMyLectures();
		} else {
			activity.myLectureList.showNoMoreData();
		}
	}

}
