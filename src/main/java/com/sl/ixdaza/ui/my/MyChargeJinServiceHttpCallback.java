package com.sl.ixdaza.ui.my;

import com.ixdaza.subscribe.BaseActivity;
import com.sl.ixdaza.engine.http.ResponseCallback;

/**
 * Timeout, failure and success are posted to BaseActivity.handler, while ask-login does nothing
 * at all. A failure's reply goes to the same parser as a success, which shows its msg and ends
 * the list's refresh.
 */
final class MyChargeJinServiceHttpCallback implements ResponseCallback {
    final MyChargeJinActivity activity;

    MyChargeJinServiceHttpCallback(MyChargeJinActivity activity) {
        this.activity = activity;
    }

    /**
     * 服务返回超时时候调用该接口
     */
    @Override
    public final void onCallbackTimeOut() {
        BaseActivity.handler.post(new MyChargeJinServiceTimeoutRunnable(this));
    }

    @Override
    public final void onCallbackAskLogin(int code, String result) {
    }

    /**
     * 服务返回错误的时候调用该接口
     */
    @Override
    public final void onCallbackFailed(int code, String msg) {
        BaseActivity.handler.post(new MyChargeJinParseRunnable(this, msg));
    }

    /**
     * 服务返回成功的时候调用该接口
     */
    @Override
    public final void onCallbackSuccessed(int code, String json) {
        // The json is handed on unparsed, and MyChargeJinParseRunnable parses it on the handler's
        // thread.
        BaseActivity.handler.post(new MyChargeJinParseRunnable(this, json));
    }
}
