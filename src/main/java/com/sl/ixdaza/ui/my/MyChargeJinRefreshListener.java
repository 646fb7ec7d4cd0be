package com.sl.ixdaza.ui.my;

import com.sl.ixdaza.engine.control.OnRefreshListener;

/**
 * On pull-to-refresh, empties the adapter and redraws the now-empty list at once, then asks the
 * activity to load its records again.
 */
final class MyChargeJinRefreshListener implements OnRefreshListener {
    final MyChargeJinActivity activity;

    MyChargeJinRefreshListener(MyChargeJinActivity activity) {
        this.activity = activity;
    }

    /**
     * onRefresh Call Back
     */
    @Override
    public final void onRefresh() {
        activity.adapter.clear();
        activity.adapter.notifyDataSetChanged();
        activity.loadRecords();
    }
}
