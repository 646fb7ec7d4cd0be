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
        // the footer closes; that page was not loaded, so the page number steps back and, with no
        // ParseHomeTask to follow, loading is cleared here.
        if (callback.fragment.pageNumber == 1) {//刷新
            callback.fragment.listView.onRefreshComplete();
        } else { //加载更多
            callback.fragment.listView.stopLoadMore();
            callback.fragment.pageNumber -= 1;
            callback.fragment.loading = false;
        }
    }
}
