/*
 * Recovers the current tab from its cached copy: tab 0 ends the followed list's refresh or
 * load-more and hands the "MyOderMyMess" cache, passed through StringCodec.xorEncode, to
 * handleResponse with 1; tab 1 does the same for the purchased list with "MyOderMyOrderLec" and 2.
 * Unlike ReloadTabsRunnable, a load-more past page 1 is also redrawn from the cache. It then calls
 * registerDeviceAsync and reset in that order, whatever the tab value.
 */
package com.sl.ixdaza.ui.messages;

import com.sl.ixdaza.engine.util.StringCodec;

final class ReloadTabsAndResetRunnable implements Runnable {
    final MessageTabFragment fragment;

    ReloadTabsAndResetRunnable(MessageTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (fragment.currentTab) {
            case 0: {
                if (fragment.pageNumber == 1)
                    fragment.messageListView.onRefreshComplete();
                else
                    fragment.messageListView.stopLoadMore();
                String cacheJSONString = StringCodec.xorEncode(fragment.activity.prefs
                        .getString("MyOderMyMess", fragment.activity));
                fragment.handleResponse(cacheJSONString, 1);
            }
            break;
            case 1: {
                if (fragment.pageNumber == 1)
                    fragment.orderListView.onRefreshComplete();
                else
                    fragment.orderListView.stopLoadMore();
                String cacheJSONString = StringCodec.xorEncode(fragment.activity.prefs
                        .getString("MyOderMyOrderLec", fragment.activity));
                fragment.handleResponse(cacheJSONString, 2);
            }
            break;
        }
        // Any other currentTab value skips the switch and comes straight here.
        fragment.activity.registerDeviceAsync(fragment.activity);
        fragment.reset();
    }
}
