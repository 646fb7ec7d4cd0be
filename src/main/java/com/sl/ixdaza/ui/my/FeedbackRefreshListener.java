/*
 * Forwards a pull-to-refresh on the feedback list to FeedbackActivity.loadFeedbacks, which reloads
 * the feedback entries.
 */
package com.sl.ixdaza.ui.my;

import com.sl.ixdaza.engine.control.OnRefreshListener;

final class FeedbackRefreshListener implements OnRefreshListener {
	final FeedbackActivity activity;
	
	FeedbackRefreshListener(FeedbackActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onRefresh() {
        activity.loadFeedbacks();
	}

}
