/*
 * Runs when MyChargeJinHttpCallback's request times out. It hides loading, shows the timeout error
 * and inverts isFiltered, but leaves the filter button's icon as it was.
 */
package com.sl.ixdaza.ui.my;

import com.ixdaza.subscribe.BaseActivity;
import com.sl.ixdaza.R;

final class MyChargeJinTimeoutRunnable implements Runnable {
    final MyChargeJinHttpCallback outer;

    MyChargeJinTimeoutRunnable(MyChargeJinHttpCallback outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        outer.activity.hideLoading();
        BaseActivity.showMessageRes(R.string.Error_HttpTimeOut, outer.activity);
        outer.activity.isFiltered = !outer.activity.isFiltered;
    }
}
