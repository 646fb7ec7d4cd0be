/*
 * Posted by MyChargeJinHttpCallback on a failed reply; it only hides the activity's loading
 * indicator and shows no message.
 */
package com.sl.ixdaza.ui.my;

final class MyChargeJinFailedRunnable implements Runnable {
    final MyChargeJinHttpCallback outer;

    MyChargeJinFailedRunnable(MyChargeJinHttpCallback outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        outer.activity.hideLoading();
    }
}
