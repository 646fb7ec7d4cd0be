/*
 * Handles replies to MyCollectionActivity's collection request. A success posts the JSON to
 * CollectedMessagesParser on BaseActivity.handler. A failure or timeout ends the list's refresh
 * and load-more states directly on the calling thread, shows no message and ignores the code and
 * text. Ask-login does nothing.
 */
package com.sl.ixdaza.ui.my;

import com.ixdaza.subscribe.BaseActivity;
import com.sl.ixdaza.engine.http.ResponseCallback;

final class MyCollectionHttpCallback implements ResponseCallback {
    final MyCollectionActivity activity;

    MyCollectionHttpCallback(MyCollectionActivity activity) {
        this.activity = activity;
    }

    /**
     * 服务返回成功时候调用该接口
     */
    @Override
    public final void onCallbackSuccessed(int code, String json) {
        BaseActivity.handler.post(new CollectedMessagesParser(this, json));
    }

    @Override
    public final void onCallbackAskLogin(int code, String result) {
    }

    /**
     * 服务返回错误时候调用该接口
     */
    @Override
    public final void onCallbackFailed(int code, String msg) {
        activity.listView.onRefreshComplete();
        activity.listView.stopLoadMore();
    }

    /**
     * 服务返回超时时候调用该接口
     */
    @Override
    public final void onCallbackTimeOut() {
        activity.listView.onRefreshComplete();
        activity.listView.stopLoadMore();
    }
}
