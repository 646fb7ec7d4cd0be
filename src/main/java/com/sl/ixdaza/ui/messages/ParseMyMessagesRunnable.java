/*
 * Parses one page of the followed-messages response into MyMessItemBeans on messageAdapter and
 * shows it in messageListView, sharing pageNumber, firstPageCount, canLoadMore and the prompt
 * views with the fragment and with ParseBuyedMessagesRunnable. pageNumber must be set to the
 * requested page before run, because page 1 clears the adapter, sets firstPageCount and ends the
 * pull-to-refresh while later pages only append. Visibility of the list, the empty hint and the
 * login prompt is decided after parsing, from the logout flag and the session token. Because it
 * touches views, it must run on the UI thread.
 */
package com.sl.ixdaza.ui.messages;

import android.view.View;

import com.ixdaza.subscribe.BaseActivity;
import com.ixdaza.subscribe.UserSession;
import com.sl.ixdaza.ui.bean.MyMessItemBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// 获取到我关注的消息
final class ParseMyMessagesRunnable implements Runnable {
    /**
     * Fragment holding the adapter, list view, prompt views and paging counters that run()
     * updates.
     */
    final MessageTabFragment fragment;
    /**
     * Raw response body; it is parsed only inside run(), so a bad string is handled there by the
     * catch.
     */
    final String json;

    ParseMyMessagesRunnable(MessageTabFragment fragment, String json) {
        this.fragment = fragment;
        this.json = json;

    }

    /**
     * code 0 adds a page of items and 30001 means there is nothing to show. Any other code stops
     * further loading. A response that fails to parse stops the spinners and redraws the rows added
     * so far.
     */
    @Override
    public final void run() {
        try {
            JSONObject responseJsonResultFromModels = new JSONObject(
                    json);
            int code = responseJsonResultFromModels.getInt("code");
            if (code == 0) {
                // For code 0 both "data" and its "myMessageInfo" array are required; either one
                // missing throws before the adapter is cleared.
                JSONArray dataJSONArray = responseJsonResultFromModels
                        .getJSONObject("data").getJSONArray("myMessageInfo");
                final int messageCount = dataJSONArray.length();
                // Page 1 replaces the list, even with an empty page; later pages append to it.
                if (fragment.pageNumber == 1)
                    fragment.messageAdapter
                            .clear();
                for (int i = 0; i < messageCount; i++) {
                    JSONObject meJsonObject = dataJSONArray.getJSONObject(i);
                    MyMessItemBean d = new MyMessItemBean(fragment.activity);
                    d.setIsRecommended(meJsonObject
                            .getInt("isRecommended"));
                    d.setLectureId(meJsonObject.getInt("lectureId"));
                    d.setLikeCount(meJsonObject.getInt("likeCount"));
                    d.setMessageId(meJsonObject.getInt("messageId"));
                    // A null nickname or contentForList becomes "", and a null updateTime becomes
                    // 0. The int fields have no fallback, so a missing one throws and ends the
                    // parse; the catch below redraws the items added before it.
                    d.setNickName(meJsonObject.isNull("nickname") ? "" : meJsonObject
                            .getString("nickname"));
                    d.setPicCount(meJsonObject.getInt("picCount"));
                    d.setType(meJsonObject.getInt("type"));
                    d.setContentForList(meJsonObject.isNull("contentForList") ? "" : meJsonObject
                            .getString("contentForList"));
                    d.setUpdateTime(meJsonObject.isNull("updateTime") ? 0 : meJsonObject
                            .getLong("updateTime"));
                    fragment.messageAdapter.addItem(d);
                }
                // The first success sets the adapter on the list; after that the same adapter is
                // notified instead of being set again.
                if (fragment.messageListView.getAdapter() == null) {
                    fragment.messageListView
                            .setAdapter(fragment.messageAdapter);
                } else {
                    fragment.messageAdapter.notifyDataSetChanged();
                }
                String passport = UserSession
                        .getToken(fragment.activity);
                // The prompt replaces the list when the "IsLogout" preference is true or the token
                // is null or blank after trim, so a logged-out user sees no rows even if this page
                // had some.
                if (fragment.activity.prefs.getBoolean("IsLogout", fragment.activity)
                        || (passport == null || passport.trim().equals(""))
                        ) {
                    fragment.loginPromptText
                            .setText("您还没有购买关注讲师的锦囊\n购买了关注讲师的锦囊这里才会显示付费锦囊哦");
                    fragment.loginButton.setText("我要去看看");
                    fragment.emptyHint.setVisibility(View.GONE);
                    fragment.loginPrompt.setVisibility(View.VISIBLE);
                    fragment.messageListView.setVisibility(View.GONE);
                } else {
                    fragment.emptyHint.setVisibility(View.GONE);
                    fragment.loginPrompt.setVisibility(View.GONE);
                    fragment.messageListView.setVisibility(View.VISIBLE);
                }
                // After page 1, firstPageCount holds the adapter's item count.
                if (fragment.pageNumber == 1) {
                    // For example, page 1 with 5 items sets firstPageCount to 5; an empty page 1
                    // keeps the earlier value.
                    if (fragment.messageAdapter.getCount() > 0) {
                        fragment.firstPageCount = fragment.messageAdapter.getCount();
                    }
                    fragment.messageListView.onRefreshComplete();
                }
                // stopLoadMore runs for every page, onRefreshComplete only for page 1.
                fragment.messageListView.stopLoadMore();
            } else if (code == 30001) {
                if (fragment.pageNumber == 1) {
                    // Unlike the purchased tab, the 30001 prompt here asks the user to follow a
                    // lecturer, with a matching button label.
                    fragment.loginPromptText.setText("您还没关注任何讲师\n只有关注了讲师这里才会有消息哦");
                    fragment.loginButton.setText("我要去关注");
                    fragment.emptyHint.setVisibility(View.GONE);
                    fragment.loginPrompt.setVisibility(View.VISIBLE);
                    fragment.messageListView.setVisibility(View.GONE);

                } else {
                    // On later pages 30001 marks the list as having no more data and shows the
                    // server's "msg" without changing canLoadMore.
                    fragment.messageListView.showNoMoreData();
                    BaseActivity.showMessage(responseJsonResultFromModels.getString("msg"),
                            fragment.activity);
                }

            } else {
                // Other codes disable further loading, show "msg", stop both spinners and select
                // the item two before the end, for example index 6 of 8 items.
                fragment.canLoadMore = false;
                BaseActivity.showMessage(responseJsonResultFromModels.getString("msg"),
                        fragment.activity);
                fragment.messageListView.stopLoadMore();
                fragment.messageListView.onRefreshComplete();
                fragment.messageListView.setSelection(fragment.messageAdapter
                        .getCount() - 2);
            }
        } catch (JSONException e) {
            // A missing "msg" in the 30001 or error branches also lands here, after the views of
            // that branch were already changed.
            fragment.messageAdapter.notifyDataSetChanged();
            fragment.messageListView.onRefreshComplete();
            fragment.messageListView.stopLoadMore();
        }
    }
}
