package com.sl.ixdaza.ui.my;

import com.ixdaza.subscribe.BaseActivity;
import com.sl.ixdaza.R;

final class MyChargeJinServiceTimeoutRunnable implements Runnable {
    final MyChargeJinServiceHttpCallback outer;

    MyChargeJinServiceTimeoutRunnable(MyChargeJinServiceHttpCallback outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        // Unlike MyChargeJinTimeoutRunnable, this leaves isFiltered alone; it stops the list's
        // refresh and load-more state.
        outer.activity.hideLoading();
        BaseActivity.showMessageRes(R.string.Error_HttpTimeOut, outer.activity);
        outer.activity.listView.stopLoadMore();
        outer.activity.listView.onRefreshComplete();
    }
}
