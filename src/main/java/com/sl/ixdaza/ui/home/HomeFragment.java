/*
 * Runs the paged home feed. The constructor inflates the layout, binds a pull-to-refresh list to a
 * HomeAdapter, attaches the refresh and load-more listeners, and loads page one. requestHomeData
 * sends the current page number, and HomeRequestCallback posts tasks that fill the adapter.
 * pageNumber, hasMore and loading are package-private and are changed by the listener, callback
 * and task classes, so changing what they mean affects all of those classes.
 */
package com.sl.ixdaza.ui.home;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;

import com.ixdaza.subscribe.BaseActivity;
import com.ixdaza.subscribe.ProgressView;
import com.ixdaza.subscribe.R;
import com.sl.ixdaza.engine.control.PullToRefreshListView;
import com.sl.ixdaza.engine.http.ApiUrls;
import com.sl.ixdaza.engine.http.HttpRequestManager;
import com.sl.ixdaza.engine.http.RequestParams;
import com.sl.ixdaza.engine.util.TimeFormatter;
import com.sl.ixdaza.ui.adapter.HomeAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * @Description	   	: 主界面的Fragment
 */
@SuppressLint("ValidFragment") public final class HomeFragment extends ProgressView {

    PullToRefreshListView listView;
    public HomeAdapter adapter;

    int pageNumber = 1;//当前页码
    boolean hasMore = true;	//是否有更多
    boolean loading = false;//正在加载

    public HomeFragment(BaseActivity activity) {
        this.activity = activity;
        view = LayoutInflater.from(activity).inflate(R.layout.fragment_home, null, false);
        adapter = new HomeAdapter(this.activity);
        listView = (PullToRefreshListView) view.findViewById(R.id.fragment_home_listview);
        listView.setOnRefreshListener(new HomeRefreshListener(this));
        listView.setOnLoadMoreListener(new HomeLoadMoreListener(this));
        update();
    }


    /**
     * 刷新数据
     */
    @Override
    public final void update() {
        // A second update() while a request is in flight is dropped. ParseHomeTask, RefreshDoneTask
        // after a failed load-more, and onCallbackAskLogin clear the flag.
        if (loading) {
            return ;
        }
        pageNumber = 1;
        hasMore = true;
        // Binds the adapter again on every full reload, before the refresh header is shown.
        listView.setAdapter(adapter);
        listView.showRefreshing();
        requestHomeData();
    }


    /**
     * 请求数据
     */
    void requestHomeData() {

        loading = true;
        final HashMap<String, String> map = new HashMap<String, String>();
        // The analytics event is tagged with the current hour and minute and is sent on every
        // request, load-more pages included.
        map.put("Key_Date", TimeFormatter.currentHourMinute());
        MobclickAgent.onEvent(activity, "Touch_Home_Update", map);
        RequestParams param = new RequestParams(activity);
        // The caller must set pageNumber before this call: update and the refresh listener set it
        // to 1, and load-more increments it first.
        param.addParam("pageNumber", String.valueOf(pageNumber));

        new HttpRequestManager(activity, new HomeRequestCallback(this)).request(ApiUrls.indexPageInfoUrl, 1, param.params);
    }

}
