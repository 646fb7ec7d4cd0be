/*
 * Hands the list's load-more gesture to the activity's loadFeedbacks, so load-more triggers the
 * same reload as any other.
 */
package com.sl.ixdaza.ui.my;

import com.sl.ixdaza.engine.control.LoadMoreCallback;

final class FeedbackReloadListener implements LoadMoreCallback {
    final FeedbackActivity activity;

    FeedbackReloadListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoadMore() {
        activity.loadFeedbacks();
    }
}
