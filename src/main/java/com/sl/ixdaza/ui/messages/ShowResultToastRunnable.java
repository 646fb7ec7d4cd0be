/*
 * Shares the tab branching of ReloadTabsRunnable: tab 0 uses messageListView and the
 * "MyOderMyMess" cache with handleResponse(..., 1), while tab 1 uses orderListView with
 * "MyOderMyOrderLec" and 2. The cache handling always finishes before the toast, so the toast
 * shows over the already restored list.
 */
package com.sl.ixdaza.ui.messages;

import android.widget.Toast;

import com.sl.ixdaza.engine.util.StringCodec;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Redraws the current tab from cache after a failed refresh (a failed load-more only steps the page
 * back), then shows the server's "msg" as a short toast. It does not call reset().
 */
final class ShowResultToastRunnable implements Runnable {
    final MessageTabFragment fragment;
    /**
     * Failed response body; it is read only for its "msg" and never passed to handleResponse.
     */
    final String json;

    ShowResultToastRunnable(MessageTabFragment fragment, String json) {
        this.fragment = fragment;
        this.json = json;

    }

    @Override
    public final void run() {
        switch (fragment.currentTab) {
            case 0: {
                if (fragment.pageNumber == 1)
                    fragment.messageListView.onRefreshComplete();
                else {
                    // 缓存只有第一页：加载更多没拿到的这页，页码退回，不追加缓存
                    fragment.messageListView.stopLoadMore();
                    fragment.pageNumber--;
                    break;
                }
                String cacheJSONString = StringCodec.xorEncode(fragment.activity.prefs
                        .getString("MyOderMyMess", fragment.activity));
                fragment.handleResponse(cacheJSONString, 1);
            }
            break;
            case 1: {
                if (fragment.pageNumber == 1)
                    fragment.orderListView.onRefreshComplete();
                else {
                    // 缓存只有第一页：加载更多没拿到的这页，页码退回，不追加缓存
                    fragment.orderListView.stopLoadMore();
                    // For example, a failed load of page 4 leaves pageNumber at 3.
                    fragment.pageNumber--;
                    break;
                }
                String cacheJSONString = StringCodec.xorEncode(fragment.activity.prefs
                        .getString("MyOderMyOrderLec", fragment.activity));
                fragment.handleResponse(cacheJSONString, 2);
            }
            break;
        }
        // If the JSON does not parse or has no "msg", no toast appears and nothing else happens;
        // the cache work above has already run.
        try {
            JSONObject responseJsonResult = new JSONObject(json);
            Toast.makeText(fragment.activity,
                    responseJsonResult.getString("msg"),
                    Toast.LENGTH_SHORT).show();
        } catch (JSONException e) {

        }
    }
}
