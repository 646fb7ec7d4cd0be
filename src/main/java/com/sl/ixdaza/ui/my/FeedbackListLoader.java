/*
 * Turns a feedback-list JSON reply into FeedbackItemBean rows on the activity's adapter, then
 * shows either the list or an empty-state text. Whatever the reply, it finishes by attaching or
 * refreshing the adapter and ending the list's refresh and load-more states. It reads and writes
 * the activity's adapter, emptyText and listView fields directly.
 */
package com.sl.ixdaza.ui.my;

import android.view.View;

import com.sl.ixdaza.ui.bean.FeedbackItemBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class FeedbackListLoader implements Runnable {
    final FeedbackActivity activity;
    final String json;

    FeedbackListLoader(FeedbackActivity activity, String json) {
        this.activity = activity;
        this.json = json;
    }

    @Override
    public final void run() {
        try {
            JSONObject jsonObject = new JSONObject(json);
            // Only code 0 replaces the rows; any other code keeps the old rows and visibility but
            // still reaches the cleanup below.
            if (jsonObject.getInt("code") == 0) {
                // Clearing first makes each reload replace the rows rather than append; a
                // JSONException partway through keeps the rows added so far.
                activity.adapter.clear();
                JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                JSONArray jsonArray = jsonObject1.getJSONArray("SuggestionList");
                for (int i = 0, size = jsonArray.length(); i < size; i++) {
                    JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                    FeedbackItemBean feedbackItemBean = new FeedbackItemBean();
                    feedbackItemBean.setContent(jsonObject2.getString("remark"));
                    feedbackItemBean.setMessId(jsonObject2.getInt("id"));
                    feedbackItemBean.setCreateTime(jsonObject2.getString("createTime"));
                    feedbackItemBean.setImages(jsonObject2.getString("images"));
                    feedbackItemBean.setOpId(jsonObject2.getInt("opId"));
                    feedbackItemBean.setStatus(jsonObject2.getInt("status"));
                    feedbackItemBean.setTitle(jsonObject2.getString("title"));
                    feedbackItemBean.setType(jsonObject2.getInt("type"));
                    feedbackItemBean.setUpdateTime(jsonObject2.getString("updateTime"));
                    feedbackItemBean.setUserId(jsonObject2.getInt("userId"));
                    activity.adapter.addItem(feedbackItemBean);
                }

                // For example, an empty SuggestionList leaves the count at 0, so the empty text
                // shows and the list hides.
                if (activity.adapter.getCount() <= 0) {
                    activity.emptyText.setVisibility(View.VISIBLE);
                    activity.emptyText.setText("您还没有意见");
                    activity.listView.setVisibility(View.GONE);
                } else {
                    activity.emptyText.setVisibility(View.GONE);
                    activity.listView.setVisibility(View.VISIBLE);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Runs even after bad JSON so the spinners always stop; the adapter is set on first use
        // and only notified after that.
        if (activity.listView.getAdapter() == null)
            activity.listView.setAdapter(activity.adapter);
        else
            activity.adapter.notifyDataSetChanged();
        activity.listView.onRefreshComplete();
        activity.listView.stopLoadMore();
    }
}
