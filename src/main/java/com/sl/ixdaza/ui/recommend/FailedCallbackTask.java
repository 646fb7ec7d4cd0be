/*
 * Queued by onCallbackFailed, so it runs on the activity's handler; it reads the shared tabIndex
 * and pageNumber to pick which list to settle, and its cache replay goes through handleResult,
 * which also clears loading.
 */
package com.sl.ixdaza.ui.recommend;

import android.widget.Toast;

import com.sl.ixdaza.engine.util.StringCodec;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * After a failed request, this stops the spinner, replays the cached first page (a failed
 * load-more only steps the page back) and shows the server's msg.
 */
final class FailedCallbackTask implements Runnable {
	
	final MyLecActivity activity;
	final String result;
	
	FailedCallbackTask(MyLecActivity activity, String result) {
		this.activity = activity;
		this.result = result;
	}

	@Override
	public final void run() {
		switch(activity.tabIndex) {
		case 0:
			if(activity.pageNumber == 1) {
				activity.myLectureList.onRefreshComplete();
			} else {
				// 缓存只有第一页：加载更多没拿到的这页，页码退回，不追加缓存
				activity.myLectureList.stopLoadMore();
				// Undoes the increment the load-more listener made before sending, so the next
				// load-more asks for the same page again.
				activity.pageNumber --;
				// handleResult is skipped on this path, so loading must be cleared here or every
				// later load and tab tap stays blocked.
				activity.loading = false;
				break;
			}
			activity.handleResult(StringCodec.xorEncode(activity.prefs.getString(("MyOderMyLec"), activity)), 0);
			break;
		case 1:
			if(activity.pageNumber == 1) {
				activity.moreLectureList.onRefreshComplete();
			} else {
				// 缓存只有第一页：加载更多没拿到的这页，页码退回，不追加缓存
				activity.moreLectureList.stopLoadMore();
				activity.pageNumber --;
				activity.loading = false;
				break;
			}
			activity.handleResult(StringCodec.xorEncode(activity.prefs.getString(("MyOderMoreLec"), activity)), 1);
			break;
		default:break;
		}
		// Runs after both branches; a body that is not JSON or lacks msg shows no toast.
		try {
			JSONObject root = new JSONObject(result);
			String message = root.getString("msg");
			Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
		} catch (JSONException e) {
		}
	}

}
