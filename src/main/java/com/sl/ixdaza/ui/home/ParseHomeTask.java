/*
 * Parses one home-feed response on the fragment's handler and applies it to the list. When the
 * code is zero and there are items, each array element becomes a HomeItemBean, and on page one the
 * adapter is cleared first. An empty array or a non-zero code sets hasMore to false and shows the
 * server message. A JSON error only closes both indicators. After the try block, loading is
 * cleared, which lets update() run again.
 */
package com.sl.ixdaza.ui.home;

import com.ixdaza.subscribe.BaseActivity;
import com.sl.ixdaza.ui.adapter.HomeAdapter;
import com.sl.ixdaza.ui.bean.HomeItemBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description	   	: 解析首页数据
 */
final class ParseHomeTask implements Runnable {

    final HomeFragment fragment;
    final String json;

    ParseHomeTask(HomeFragment fragment, String json) {
        this.fragment = fragment;
        this.json = json;
    }

    @Override
    public void run() {
        try {
            JSONObject jb = new JSONObject(json);
            if (jb.getInt("code") == 0) {
                JSONArray ja = jb.getJSONObject("data").getJSONArray("indexPageInfo");
                int len = ja.length();
                if (len > 0) {
                    // Guards against a null adapter before any items are added.
                    if(fragment.adapter == null){
                        fragment.adapter = new HomeAdapter(fragment.activity);
                    }
                    if (fragment.pageNumber == 1) {//清空旧数据
                        // Page one replaces the list instead of appending to it, whether the data
                        // is fresh or cached.
                        fragment.adapter.clear();
                        fragment.adapter.notifyDataSetChanged();
                    }
                    for (int i = 0; i < len; i++) {
                        jb = ja.getJSONObject(i);
                        final HomeItemBean bean = new HomeItemBean(fragment.activity);
                        // type is set before content because setContent skips the trim for type 2.
                        bean.setType(jb.isNull("type") ? 0 : jb.getInt("type"));
                        bean.setAvatarUrl(jb.isNull("avatarUrl") ? "" : jb.getString("avatarUrl"));
                        bean.setContent(jb.isNull("content") ? "" : jb.getString("content"));
                        bean.setLikeCount(jb.isNull("likeCount") ? 0 : jb.getInt("likeCount"));
                        bean.setNickname(jb.isNull("nickname") ? "" : jb.getString("nickname"));
                        bean.setPicCount(jb.isNull("picCount") ? 0 : jb.getInt("picCount"));
                        bean.setTargetId(jb.isNull("targetId") ? 0 : jb.getInt("targetId"));
                        bean.setTargetLink(jb.isNull("targetLink") ? "" : jb.getString("targetLink"));
                        bean.setTargetType(jb.isNull("targetType") ? 0 : jb.getInt("targetType"));
                        // A null time becomes 0 and is formatted as that value; isRecommended and
                        // lectureId fall back to -1 rather than 0.
                        bean.setUpdateTime(jb.isNull("updateTime") ? 0 : jb.getLong("updateTime"));
                        bean.setIsRecommended(jb.isNull("isRecommended") ? -1 : jb.getInt("isRecommended"));
                        bean.setLectureId(jb.isNull("lectureId") ? -1 : jb.getInt("lectureId"));
                        fragment.adapter.addItem(bean);
                    }
                    // The adapter is bound only if the list has none; otherwise the list is just
                    // told that the data changed.
                    if (fragment.listView.getAdapter() == null) {
                        fragment.listView.setAdapter(fragment.adapter);
                    } else {
                        fragment.adapter.notifyDataSetChanged();
                    }
                    fragment.listView.stopLoadMore();
                    fragment.listView.onRefreshComplete();
                } else {	//没有更多内容
                    fragment.hasMore = false;
                    // The loop did not run, so jb still holds the top-level response and msg is
                    // read from it.
                    BaseActivity.showMessage(jb.getString("msg"), fragment.activity);
                    fragment.listView.stopLoadMore();
                    fragment.listView.onRefreshComplete();
                    // Selects the position two before the adapter's item count.
                    fragment.listView.setSelection(fragment.adapter.getCount() - 2);
                }
            } else {	//服务端错误
                fragment.hasMore = false;
                BaseActivity.showMessage(jb.getString("msg"), fragment.activity);
                fragment.listView.stopLoadMore();
                fragment.listView.onRefreshComplete();
                fragment.listView.setSelection(fragment.adapter.getCount() - 2);
            }
        } catch (JSONException e) {
            //json解析异常：两个指示器都收起
            fragment.listView.stopLoadMore();
            fragment.listView.onRefreshComplete();
        }
        fragment.loading = false;
    }
}
