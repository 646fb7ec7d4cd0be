/*
 * Handles a successful reply for the featured rows. On code 0 it stores the raw reply in prefs
 * under "MarvellousItems", parses data.appThirdColumn.list into MarvellousBean items and hands
 * them to RecommendView.showItems. Any other code calls showItems(null) and shows msg. Any
 * JSONException is swallowed, so a malformed reply leaves the rows empty.
 */
package com.sl.ixdaza.ui.recommend;

import com.ixdaza.subscribe.BaseActivity;
import com.sl.ixdaza.ui.bean.MarvellousBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class MarvellousResponseTask implements Runnable {
	final MarvellousRequestCallback callback;
	final String responseJson;
	MarvellousResponseTask(MarvellousRequestCallback callback,String responseJson) {
		this.callback = callback;
		this.responseJson = responseJson;
	}

	public final void run() {
		try {
			JSONObject jsonobject = new JSONObject(responseJson);
			// data is read before code, so a reply without data throws even for error codes, and
			// then nothing is shown.
			JSONObject dataObject = jsonobject.getJSONObject("data");
			int codeInt = jsonobject.getInt("code");

			switch (codeInt) {
			case 0:
				// The cache is written before showItems runs because showItems reads
				// "MarvellousItems" back from prefs and builds the rows from it.
				callback.view.activity.prefs.putString("MarvellousItems", responseJson,
							callback.view.activity);
				List<MarvellousBean> itemList = new ArrayList<>();
				
				JSONArray listArray = dataObject.getJSONObject("appThirdColumn")
	                    .getJSONArray("list");
				int length = listArray.length();
				for (int index = 0; index < length; index++) {
					JSONObject itemObject = listArray.getJSONObject(index);
					MarvellousBean item = new MarvellousBean();
					// A missing or null ID becomes "-1". name and targetType are required, and
					// without them the item throws and aborts the whole list.
					item.setLectureId(itemObject.isNull("lectureId") ? "-1"
									: itemObject.getString("lectureId"));
					item.setMessageId(itemObject
							.isNull("messageId") ? "-1" : itemObject
							.getString("messageId"));
					item.setName(itemObject.getString("name"));
					item.setTargetType(itemObject
							.getString("targetType"));
					item.setHeadUrl(itemObject.isNull("avatar") ? null
							: itemObject.getString("avatar"));
					itemList.add(item);
				}
				callback.view.showItems(itemList);
				break;
			default:
				// With null, showItems falls back to a reply cached by an earlier success, or to
				// its two built-in entries when nothing is cached.
				callback.view.showItems(null);
				BaseActivity.showMessage(jsonobject.getString( "msg" ), callback.view.activity);
				break;
			}

		} catch (JSONException jsonexception) {
		}
	}
}
