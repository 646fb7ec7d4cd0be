/*
 * Pull-to-refresh handler for the collection list; it restarts paging from page 1 with an empty
 * adapter.
 */
package com.sl.ixdaza.ui.my;

import com.sl.ixdaza.engine.control.OnRefreshListener;

final class MyCollectionRefreshListener implements OnRefreshListener {
    final MyCollectionActivity activity;

    MyCollectionRefreshListener(MyCollectionActivity activity) {
        this.activity = activity;
    }

    /**
     * 下拉刷新的监听回调
     */
    @Override
    public final void onRefresh() {
        activity.page = 1;
        // hasMore gates MyCollectionLoadMoreListener, and setting it here lets later
        // load-more calls fetch pages again.
        activity.hasMore = true;
        // The rows are cleared and the list redrawn before loading, so page 1 replaces the old
        // rows instead of following them.
        activity.adapter.clear();
        activity.adapter.notifyDataSetChanged();
        activity.loadCollections();
    }
}
