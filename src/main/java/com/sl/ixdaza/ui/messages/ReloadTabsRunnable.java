package com.sl.ixdaza.ui.messages;

import com.sl.ixdaza.engine.util.StringCodec;

/**
 * Same as ReloadTabsAndResetRunnable but without the device registration.
 */
final class ReloadTabsRunnable implements Runnable {
    final MessageTabFragment fragment;

    ReloadTabsRunnable(MessageTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // A tab value other than 0 or 1 skips the reload, and only reset() runs.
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
        fragment.reset();
    }
}
