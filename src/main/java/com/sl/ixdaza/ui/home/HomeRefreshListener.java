/*
 * Restarts the feed from page one when the user pulls down.
 */
package com.sl.ixdaza.ui.home;

import com.sl.ixdaza.engine.control.OnRefreshListener;

/**
 * @Description	   	: 下拉刷新
 */
final class HomeRefreshListener implements OnRefreshListener {

    final HomeFragment fragment;

    HomeRefreshListener(HomeFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onRefresh() {
        fragment.pageNumber = 1;
        fragment.hasMore = true;
        // Unlike update(), this sends the request without checking loading.
        fragment.requestHomeData();
    }
}
