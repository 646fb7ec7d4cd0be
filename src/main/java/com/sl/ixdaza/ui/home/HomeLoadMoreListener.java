/*
 * Handles the list's load-more gesture. It requests the next page, or closes the footer when an
 * earlier response found nothing more.
 */
package com.sl.ixdaza.ui.home;

import com.sl.ixdaza.engine.control.LoadMoreCallback;

/**
 * @Description	   	: 加载更多
 */
final class HomeLoadMoreListener implements LoadMoreCallback {

    final HomeFragment fragment;

    HomeLoadMoreListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        if (fragment.hasMore) {
            // The page number advances before the request; if that request fails, RefreshDoneTask
            // steps it back.
            fragment.pageNumber += 1;
            fragment.requestHomeData();
        } else {
            fragment.listView.stopLoadMore();
            fragment.listView.setSelection(fragment.adapter.getCount() - 2);
        }
    }
}
