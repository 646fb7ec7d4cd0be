/*
 * Runs a purchased-messages page response through the fragment's shared paging state: it parses
 * the JSON, turns each entry of data.myMessageInfo into a MyMessItemBean on orderAdapter, attaches
 * or refreshes the adapter on orderListView, then picks between the login prompt and the list.
 * fragment.pageNumber must already hold the page this response belongs to, since it decides
 * clearing, firstPageCount and which spinner stops. The runnable changes views, so it has to run
 * on the UI thread. Error codes either show the empty prompt or stop further loading.
 */
package com.sl.ixdaza.ui.messages;

import android.view.View;

import com.ixdaza.subscribe.BaseActivity;
import com.ixdaza.subscribe.UserSession;
import com.sl.ixdaza.ui.bean.MyMessItemBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// 获取到我购买的消息
final class ParseBuyedMessagesRunnable implements Runnable {
    /**
     * Source of every view, adapter and paging field this runnable reads or changes; it holds no
     * state of its own besides the response.
     */
    final MessageTabFragment fragment;
    final String json;

    ParseBuyedMessagesRunnable(MessageTabFragment fragment, String json) {
        this.fragment = fragment;
        this.json = json;
    }

    /**
     * Mirrors ParseMyMessagesRunnable for the purchased tab, using orderAdapter and orderListView.
     * A response that fails to parse stops the spinners and redraws the rows added so far.
     */
    @Override
    public final void run() {
        try {
            JSONObject responseJsonResultFromModels = new JSONObject(
                    json);
            // A missing or non-integer "code" throws JSONException and goes straight to the catch,
            // so nothing in the list changes apart from a redraw.
            int code = responseJsonResultFromModels.getInt("code");
            if (code == 0) {
                JSONArray dataJSONArray = responseJsonResultFromModels
                        .getJSONObject("data").getJSONArray("myMessageInfo");
                final int buyedCount = dataJSONArray.length();
                // Page 1 replaces the list, even with an empty page; later pages append to it.
                if (fragment.pageNumber == 1)
                    fragment.orderAdapter
                            .clear();
                for (int i = 0; i < buyedCount; i++) {
                    JSONObject meJsonObject = dataJSONArray.getJSONObject(i);
                    MyMessItemBean d = new MyMessItemBean(fragment.activity);
                    d.setIsRecommended(meJsonObject
                            .getInt("isRecommended"));
                    d.setLectureId(meJsonObject.getInt("lectureId"));
                    d.setLikeCount(meJsonObject.getInt("likeCount"));
                    d.setMessageId(meJsonObject.getInt("messageId"));
                    // Null text fields fall back to "" and a null updateTime to 0. A missing int
                    // field throws and ends the parse partway through the page (see the catch).
                    d.setNickName(meJsonObject.isNull("nickname") ? "" : meJsonObject
                            .getString("nickname"));
                    d.setPicCount(meJsonObject.getInt("picCount"));
                    d.setType(meJsonObject.getInt("type"));
                    d.setContentForList(meJsonObject.isNull("contentForList") ? "" : meJsonObject
                            .getString("contentForList"));
                    d.setUpdateTime(meJsonObject.isNull("updateTime") ? 0 : meJsonObject
                            .getLong("updateTime"));
                    fragment.orderAdapter.addItem(d);
                }
                // The adapter is attached on the first successful response only; after that each
                // page just notifies it.
                if (fragment.orderListView.getAdapter() == null) {
                    fragment.orderListView.setAdapter(fragment.orderAdapter);
                } else {
                    fragment.orderAdapter.notifyDataSetChanged();
                }
                // Even with items loaded, a set "IsLogout" flag or a token that is null, empty or
                // only spaces (for example "  " trims to "") hides the list and shows the prompt
                // instead.
                String passport = UserSession.getToken(fragment.activity);
                if (fragment.activity.prefs.getBoolean("IsLogout", fragment.activity)
                        || (passport == null || passport.trim().equals(""))
                        ) {
                    fragment.loginPromptText
                            .setText("您还没有购买关注讲师的锦囊\n购买了关注讲师的锦囊这里才会显示付费锦囊哦");
                    fragment.loginButton.setText("我要去看看");
                    fragment.emptyHint.setVisibility(View.GONE);
                    fragment.loginPrompt.setVisibility(View.VISIBLE);
                    fragment.orderListView.setVisibility(View.GONE);
                } else {

                    fragment.emptyHint.setVisibility(View.GONE);
                    fragment.loginPrompt.setVisibility(View.GONE);
                    fragment.orderListView.setVisibility(View.VISIBLE);
                }
                // firstPageCount takes the purchased count after page 1.
                if (fragment.pageNumber == 1) {
                    // A page 1 with zero items leaves firstPageCount at its previous value rather
                    // than zero.
                    if (fragment.orderAdapter.getCount() > 0) {
                        fragment.firstPageCount = fragment.orderAdapter.getCount();
                    }
                    fragment.orderListView.onRefreshComplete();
                }
                fragment.orderListView.stopLoadMore();
            } else if (code == 30001) {
                if (fragment.pageNumber == 1) {
                    fragment.loginPromptText
                            .setText("您还没有购买关注讲师的锦囊\n购买了关注讲师的锦囊这里才会显示付费锦囊哦");
                    fragment.loginButton.setText("我要去看看");
                    fragment.emptyHint.setVisibility(View.GONE);
                    fragment.loginPrompt.setVisibility(View.VISIBLE);
                    fragment.orderListView.setVisibility(View.GONE);
                } else {

                    fragment.orderListView.showNoMoreData();
                    BaseActivity.showMessage(responseJsonResultFromModels.getString("msg"),
                            fragment.activity);
                }
            } else {
                // Any other code turns off further loading, shows "msg", stops both spinners and
                // scrolls near the end: with 10 items the selection goes to index 8.
                fragment.canLoadMore = false;
                BaseActivity.showMessage(responseJsonResultFromModels.getString("msg"),
                        fragment.activity);
                fragment.orderListView.stopLoadMore();
                fragment.orderListView.onRefreshComplete();
                fragment.orderListView.setSelection(fragment.orderAdapter
                        .getCount() - 2);
            }
        } catch (JSONException e) {
            fragment.orderAdapter.notifyDataSetChanged();
            fragment.orderListView.onRefreshComplete();
            fragment.orderListView.stopLoadMore();
        }
    }
}
