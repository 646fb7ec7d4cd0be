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
        // Unlike MyChargeJinTimeoutRunnable, this leaves isFiltered alone and does not stop the
        // list's refresh state.
        outer.activity.hideLoading();
        BaseActivity.showMessageRes(R.string.Error_HttpTimeOut, outer.activity);
    }
}
