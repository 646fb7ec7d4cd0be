/*
 * Runs after MyChargeJinHttpCallback gets a successful reply. It hides loading and sets the filter
 * button's background from isFiltered, checked when true and unchecked when false, without
 * changing isFiltered.
 */
package com.sl.ixdaza.ui.my;

import com.sl.ixdaza.R;

final class MyChargeJinSwitchIconRunnable implements Runnable {
    final MyChargeJinHttpCallback outer;

    MyChargeJinSwitchIconRunnable(MyChargeJinHttpCallback outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        outer.activity.hideLoading();
        if (outer.activity.isFiltered) {
            outer.activity.filterButton.setBackgroundResource(R.drawable.sl_my_filter_checked);
        } else {
            outer.activity.filterButton.setBackgroundResource(R.drawable.sl_my_filter_uncheck);
        }
    }
}
