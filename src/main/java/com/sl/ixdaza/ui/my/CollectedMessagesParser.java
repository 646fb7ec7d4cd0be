/*
 * Turns a collected-messages JSON response into list items for the activity held by owner, and
 * runs as a posted task. A zero "code" with messages appends one MyMessItemBean per entry to the
 * shared adapter. When page is 1 it clears the adapter first, so a refresh replaces the list
 * instead of extending it. An empty page or a non-zero code sets hasMore to false and stops the
 * list's refresh and load-more indicators; the error branch also shows the server's "msg".
 */
package com.sl.ixdaza.ui.my;

import com.ixdaza.subscribe.BaseActivity;
import com.sl.ixdaza.ui.bean.MyMessItemBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class CollectedMessagesParser implements Runnable {
	final MyCollectionHttpCallback owner;
	final String json;
	CollectedMessagesParser(MyCollectionHttpCallback owner, String json) {
		this.owner = owner;
		this.json = json;
	}
	
	@Override
	public final void run() {
		try {
			final JSONObject data = new JSONObject(json);
			if (data.getInt("code") == 0) {
				
				final JSONArray messages = data.getJSONObject("data").getJSONArray("collectionMessages");
				int length = messages.length();
				if (length > 0) {
					// Clearing happens only after at least one message arrives, so an empty first
					// page in the success branch keeps the old items.
					if(owner.activity.page == 1){
						owner.activity.adapter.clear();
						owner.activity.adapter.notifyDataSetChanged();
					}
					for (int i = 0; i < length; i++) {
						JSONObject msg = messages.getJSONObject(i);
						MyMessItemBean bean = new MyMessItemBean(owner.activity);
						bean.setIsRecommended(msg.getInt("isRecommended"));
						bean.setLectureId(msg.getInt("lectureId"));
						bean.setLikeCount(msg.getInt("likeCount"));
						bean.setMessageId(msg.getInt("messageId"));
						// A null nickname, contentForList or updateTime falls back to "" or 0. The
						// other int fields must be present, or getInt throws and the rest of the
						// run is skipped through the catch.
						bean.setNickName(msg.isNull("nickname") ? "" : msg.getString("nickname"));
						bean.setPicCount(msg.getInt("picCount"));
						bean.setType(msg.getInt("type"));
						bean.setContentForList(msg.isNull("contentForList") ? "" : msg.getString("contentForList"));
						bean.setUpdateTime(msg.isNull("updateTime") ? 0 : msg.getLong("updateTime"));
						owner.activity.adapter.addItem(bean);
					}
					// The adapter is attached only when the first page is filled; later pages just
					// notify the adapter that is already attached.
					if(owner.activity.listView.getAdapter() == null){
						owner.activity.listView.setAdapter(owner.activity.adapter);
					}else{
						owner.activity.adapter.notifyDataSetChanged();
					}
					if(owner.activity.page == 1){
						owner.activity.listView.setSelection(0);
						owner.activity.listView.onRefreshComplete();
						owner.activity.listView.stopLoadMore();
					}else{
						owner.activity.listView.stopLoadMore();
					}
				}else{
					owner.activity.hasMore = false;
					owner.activity.listView.onRefreshComplete();
					owner.activity.listView.stopLoadMore();
				}
			} else {
				owner.activity.hasMore = false;
				if(owner.activity.page == 1){
					owner.activity.adapter.clear();
					owner.activity.adapter.notifyDataSetChanged();
				}
				owner.activity.listView.onRefreshComplete();
				owner.activity.listView.stopLoadMore();
				BaseActivity.showMessage(data.getString("msg"), owner.activity);
			}
		} catch (final JSONException e) {
		}
	}
}
