/*
 * Routes each HTTP outcome for the home feed onto the fragment's handler. Page-one data from a
 * successful response is cached in prefs under homefragment. Failures and timeouts on page one
 * replay that cache through ParseHomeTask; on later pages they only close the footer, through
 * RefreshDoneTask.
 */
package com.sl.ixdaza.ui.home;

import com.ixdaza.subscribe.BaseActivity;
import com.ixdaza.subscribe.R;
import com.sl.ixdaza.engine.http.ResponseCallback;
import com.sl.ixdaza.engine.util.StringCodec;

/**
 * @Description	   	: 主界面回调
 */
final class HomeRequestCallback implements ResponseCallback {

    final HomeFragment fragment;

    HomeRequestCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onCallbackFailed(int responseCode, String responseMessage) {
        // A failed load-more only closes the footer and steps the page back (RefreshDoneTask): the
        // cache holds the first page, which must not be appended.
        if (fragment.pageNumber > 1) {
            fragment.handler.post(new RefreshDoneTask(this));
            return;
        }
        // The cache is written through xorDecode in onCallbackSuccessed and read back through
        // xorEncode here, so these calls must stay paired.
        fragment.handler.post(new ParseHomeTask(fragment, StringCodec.xorEncode(fragment.activity.prefs.getString("homefragment", fragment.activity))));
    }

    @Override
    public void onCallbackAskLogin(int loginInvalid, String responseMessage) {
        // Only loading is cleared; neither list indicator is closed here.
        fragment.loading = false;
    }


    @Override
    public void onCallbackTimeOut() {
        BaseActivity.showMessageRes(R.string.login_timeout, fragment.activity);
        // Both tasks go to the same handler and run in order: on page one the header closes first,
        // then the cache is parsed, which clears loading.
        fragment.handler.post(new RefreshDoneTask(this));
        //读取缓存：缓存只有第一页，加载更多超时不追加
        if (fragment.pageNumber == 1) {
            fragment.handler.post(new ParseHomeTask(fragment, StringCodec.xorEncode(fragment.activity.prefs.getString("homefragment", fragment.activity))));
        }
    }

    @Override
    public void onCallbackSuccessed(int responseCode, String data) {
        //第一页缓存数据
        if (fragment.pageNumber == 1) {
            // The response is cached before its code is checked, so a page-one error reply also
            // replaces the cache.
            fragment.activity.prefs.putString("homefragment", StringCodec.xorDecode(data), fragment.activity);
        }
        fragment.handler.post(new ParseHomeTask(fragment, data));
    }

}
