/*
 * Parses a second-tab page response on the activity's handler, queued by handleResult either from
 * a live reply or from the cached first page. Code 0 turns the lectureInfos array into MoreLecItem
 * rows, appending them or replacing the list on page 1, and sets the visibility of the list and
 * the empty text; code 30001 ends paging; any other code shows the server msg and stops both
 * spinners.
 */
package com.sl.ixdaza.ui.recommend;

import android.view.View;

import com.ixdaza.subscribe.BaseActivity;
import com.sl.ixdaza.ui.bean.MoreLecItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class MoreLecResultTask implements Runnable {
	
	final MyLecActivity activity;
	final String json;
	
	MoreLecResultTask(MyLecActivity activity, String json) {
		this.activity = activity;
		this.json = json;
	}

	@Override
	public final void run() {
		try {
			JSONObject root = new JSONObject(json);
			int code = root.getInt("code");
			if(code == 0) {
				// A successful response re-enables paging; an empty later page ends it again below.
				activity.hasMore = true;
				JSONObject jsonData = root.getJSONObject("data").getJSONObject("lectureInfoPage");
				// Taken from pagination here, but on page 1 with rows it is replaced by the row
				// count further down.
				activity.pageCount = jsonData.getJSONObject("pagination").getInt("pageCount");
				JSONArray jsonArray = jsonData.getJSONArray("lectureInfos");
				int length = jsonArray.length();
				// An empty page 1 clears the list and shows the empty hint; an empty later page is
				// handled like 30001.
				if(length > 0 || activity.pageNumber == 1) {
					if(activity.pageNumber == 1) {
						// Page 1 replaces the list, so a pull-to-refresh or reload does not append
						// duplicates.
						activity.moreLectureAdapter.clear();
					}
					for(int i = 0; i < length; i ++) {
						JSONObject jsonItem = jsonArray.getJSONObject(i);
						MoreLecItem item = new MoreLecItem();
						// isNull is true for a missing key as well as a JSON null, so absent text
						// fields become empty strings and absent numbers 0.
						item.setAvatarUrl(jsonItem.isNull("avatarUrl") ? "" : jsonItem.getString("avatarUrl"));
						item.setIntro(jsonItem.isNull("introduce") ? "" : jsonItem.getString("introduce"));
						item.setLastPushTime(jsonItem.isNull("lastPushTime") ? "" : jsonItem.getString("lastPushTime"));
						item.setNickName(jsonItem.isNull("nickname") ? "" : jsonItem.getString("nickname"));
						item.setPushMsgCount(jsonItem.isNull("pushMsgCount") ? 0 : jsonItem.getInt("pushMsgCount"));
						item.setPushMsgRate(jsonItem.isNull("pushMsgRate") ? 0 : jsonItem.getInt("pushMsgRate"));
						item.setRealName(jsonItem.isNull("realname") ? "" : jsonItem.getString("realname"));
						item.setSubCount(jsonItem.isNull("subCount") ? 0 : jsonItem.getInt("subCount"));
						item.setLectureId(jsonItem.isNull("lectureId") ? 0 : jsonItem.getInt("lectureId"));
						activity.moreLectureAdapter.addItem(item);
					}
					// The first filled page attaches the adapter; later pages only notify it.
					if(activity.moreLectureList.getAdapter() == null) {
						activity.moreLectureList.setAdapter(activity.moreLectureAdapter);
					} else {
						activity.moreLectureAdapter.notifyDataSetChanged();
					}
					if(activity.moreLectureAdapter.getCount() <= 0) {
						activity.emptyText.setVisibility(View.VISIBLE);
						activity.loginHintLayout.setVisibility(View.GONE);
						activity.moreLectureList.setVisibility(View.GONE);
					} else {
						activity.emptyText.setVisibility(View.GONE);
						activity.loginHintLayout.setVisibility(View.GONE);
						activity.moreLectureList.setVisibility(View.VISIBLE);
					}
					if(activity.pageNumber == 1) {
						if(activity.moreLectureAdapter.getCount() > 0) {
							// For example, a first page of 10 rows sets pageCount to 10 whatever
							// pagination said.
							activity.pageCount = activity.moreLectureAdapter.getCount();
						}
						activity.moreLectureList.onRefreshComplete();
					}
					activity.moreLectureList.stopLoadMore();
				} else {
					activity.hasMore = false;
					activity.moreLectureList.showNoMoreData();
				}
			} else if(code == 30001) {
				// 30001 ends paging without a toast; the footer shows now, and later load-more
				// calls show it again without a request.
				activity.hasMore = false;
				activity.moreLectureList.showNoMoreData();
			} else {
				activity.hasMore = false;
				// A reply with no msg throws here and lands in the catch, which still stops both
				// spinners.
				String message = root.getString("msg");
				BaseActivity.showMessage(message, activity);
				activity.moreLectureList.stopLoadMore();
				activity.moreLectureList.onRefreshComplete();
			}
		} catch (JSONException e) {
			// A malformed response is logged and both spinners are stopped.
			e.printStackTrace();
			activity.moreLectureList.onRefreshComplete();
			activity.moreLectureList.stopLoadMore();
		}
	}

}
