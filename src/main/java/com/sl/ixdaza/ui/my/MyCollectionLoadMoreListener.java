/*
 * Drives paging for MyCollectionActivity. While hasMore is true, each load-more request moves to
 * the next page and loads it; otherwise the list shows its no-more-data state.
 */
package com.sl.ixdaza.ui.my;

import com.sl.ixdaza.engine.control.LoadMoreCallback;

final class MyCollectionLoadMoreListener implements LoadMoreCallback {
    final MyCollectionActivity activity;

    MyCollectionLoadMoreListener(MyCollectionActivity activity) {
        this.activity = activity;
    }

    /**
     * 加载更多的回调方法
     */
    @Override
    public final void onLoadMore() {
        // page advances before the request, e.g. page 1 becomes 2 before loadCollections runs.
        if (activity.hasMore) {
            activity.page++;
            activity.loadCollections();
        } else {
            // page stays unchanged and no request is sent, so repeated gestures at the end cannot
            // skip pages.
            activity.listView.showNoMoreData();
        }
    }
}
