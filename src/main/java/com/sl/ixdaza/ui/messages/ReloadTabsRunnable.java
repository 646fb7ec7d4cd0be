/*
 * Runs when the current tab's request ends without data: a page-1 refresh redraws from the cached
 * response under the tab's preference key, while a load-more rewinds pageNumber, and reset()
 * follows in every case.
 */
package com.sl.ixdaza.ui.messages;

import com.sl.ixdaza.engine.util.StringCodec;

/**
 * Same as ReloadTabsAndResetRunnable but without the device registration, and a timed-out
 * load-more only steps the page back instead of redrawing from the cache.
 */
final class ReloadTabsRunnable implements Runnable {
    final MessageTabFragment fragment;

    ReloadTabsRunnable(MessageTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (fragment.currentTab) {
            case 0: {
                if (fragment.pageNumber == 1)
                    fragment.messageListView.onRefreshComplete();
                else {
                    // 缓存只有第一页：加载更多没拿到的这页，页码退回，不追加缓存
                    fragment.messageListView.stopLoadMore();
                    // For example, a failed load of page 3 sets pageNumber back to 2, so the
                    // counter again names the last page shown.
                    fragment.pageNumber--;
                    // This break leaves the switch, skipping the cache, and goes on to reset().
                    break;
                }
                String cacheJSONString = StringCodec.xorEncode(fragment.activity.prefs
                        .getString("MyOderMyMess", fragment.activity));
                fragment.handleResponse(cacheJSONString, 1);
            }
            break;
            case 1: {
                if (fragment.pageNumber == 1)
                    fragment.orderListView.onRefreshComplete();
                else {
                    // 缓存只有第一页：加载更多没拿到的这页，页码退回，不追加缓存
                    fragment.orderListView.stopLoadMore();
                    fragment.pageNumber--;
                    break;
                }
                String cacheJSONString = StringCodec.xorEncode(fragment.activity.prefs
                        .getString("MyOderMyOrderLec", fragment.activity));
                fragment.handleResponse(cacheJSONString, 2);
            }
            break;
        }
        // Runs after every path, including currentTab values outside 0 and 1.
        fragment.reset();
    }
}
