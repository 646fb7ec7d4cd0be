/*
 * LoadMoreCallback for the service list. MyChargeJinActivity fetches no further pages, so every
 * load-more request is ended at once.
 */
package com.sl.ixdaza.ui.my;

import com.sl.ixdaza.engine.control.LoadMoreCallback;

/**
 * No further page is requested here, so the load-more footer is stopped at once.
 */
final class MyChargeJinLoadMoreListener implements LoadMoreCallback {
    final MyChargeJinActivity activity;

    MyChargeJinLoadMoreListener(MyChargeJinActivity activity) {
        this.activity = activity;
    }

    /**
     * 加载更多时回调该接口，直接结束加载
     */
    @Override
    public final void onLoadMore() {
        activity.listView.stopLoadMore();
    }
}
