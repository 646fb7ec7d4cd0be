/*
 * Pull-to-refresh on the first tab's list: cancels running HTTP tasks, resets pageNumber to 1,
 * shows the spinner and requests page 1 through loadMyLectures.
 */
package com.sl.ixdaza.ui.recommend;

import com.sl.ixdaza.engine.control.OnRefreshListener;

final class RefreshListener implements OnRefreshListener {
	
	final MyLecActivity activity;
	
	RefreshListener(MyLecActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onRefresh() {
		activity.cancelHttpTasks();
		activity.pageNumber = 1;
		activity.myLectureAdapter.notifyDataSetChanged();
		activity.myLectureList.startRefresh();
		activity.loadMyLectures();
	}

}
