package com.sl.ixdaza.ui.home;

/**
 * @Description	   	: 刷新结束
 */
final class RefreshDoneTask implements Runnable {

    final HomeRequestCallback callback;

    RefreshDoneTask(HomeRequestCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // Page 1 is a pull-to-refresh, so the header closes. Later pages came from load-more, so
        // the footer closes.
        if (callback.fragment.pageNumber == 1) {//刷新
            callback.fragment.listView.onRefreshComplete();
        } else { //加载更多
            callback.fragment.listView.stopLoadMore();
        }
    }
}
