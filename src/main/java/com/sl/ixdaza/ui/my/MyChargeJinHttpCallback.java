/*
 * Passes each reply to a request from MyChargeJinActivity to a runnable posted on
 * BaseActivity.handler. A timeout shows an error and toggles isFiltered, a failure only hides
 * loading, and a success redraws the filter button from isFiltered. The reply body and code are
 * ignored.
 */
package com.sl.ixdaza.ui.my;

import com.ixdaza.subscribe.BaseActivity;
import com.sl.ixdaza.engine.http.ResponseCallback;

final class MyChargeJinHttpCallback implements ResponseCallback {
    final MyChargeJinActivity activity;

    MyChargeJinHttpCallback(MyChargeJinActivity activity) {
        this.activity = activity;
    }

    /**
     * 服务返回超时时候调用该接口
     */
    @Override
    public final void onCallbackTimeOut() {
        BaseActivity.handler.post(new MyChargeJinTimeoutRunnable(this));
    }

    /**
     * Left empty, so a login prompt posts nothing and does not hide the loading indicator.
     */
    @Override
    public final void onCallbackAskLogin(int code, String result) {
    }

    /**
     * 服务返回错误的时候调用该接口
     */
    @Override
    public final void onCallbackFailed(int code, String msg) {
        BaseActivity.handler.post(new MyChargeJinFailedRunnable(this));
    }

    /**
     * 服务返回成功的时候调用该接口
     */
    @Override
    public final void onCallbackSuccessed(int code, String json) {
        BaseActivity.handler.post(new MyChargeJinSwitchIconRunnable(this));
    }
}
