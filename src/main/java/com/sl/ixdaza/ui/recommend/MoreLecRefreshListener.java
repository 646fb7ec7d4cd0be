/*
 * Pull-to-refresh on the second tab's list: cancels running HTTP tasks, resets the shared
 * pageNumber to 1, redraws, shows the spinner and requests page 1 through loadMoreLectures.
 */
package com.sl.ixdaza.ui.recommend;

import com.sl.ixdaza.engine.control.OnRefreshListener;

final class MoreLecRefreshListener implements OnRefreshListener {
	
	final MyLecActivity activity;
	
	MoreLecRefreshListener(MyLecActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onRefresh() {
		activity.cancelHttpTasks();
		activity.pageNumber = 1;
		activity.moreLectureAdapter.notifyDataSetChanged();
		activity.moreLectureList.startRefresh();
		activity.loadMoreLectures();
	}

}
