/*
 * Applies a follow reply on the adapter's handler. The button is re-enabled before parsing, so it
 * is clickable again whatever the body holds. Code 0 removes the row's item, raises the refresh
 * flags and the saved IsAllRefreshMess preference, then redraws the list; any other code shows the
 * reply's msg.
 */
package com.sl.ixdaza.ui.adapter;

import android.widget.Button;

import com.ixdaza.subscribe.BaseActivity;
import com.ixdaza.subscribe.RefreshFlags;

import org.json.JSONException;
import org.json.JSONObject;

final class FollowResultRunnable implements Runnable {
	final FollowCallback callback;
	final String json;
	
	FollowResultRunnable(FollowCallback callback, String json) {
		this.callback = callback;
		this.json = json;
	}
	
	@Override
	public final void run() {
		callback.view.setClickable(true);
		try {
			JSONObject jo = new JSONObject(json);
			int code = jo.getInt("code");
			if (code == 0) {
				((Button)callback.view).setText("关   注");
				callback.listener.adapter.items.remove(callback.item);
				BaseActivity.showMessage("关注成功", callback.listener.adapter.activity);
				RefreshFlags.myLectureDirty = true;
				RefreshFlags.refreshMessages = true;
				callback.listener.adapter.activity.prefs.putBoolean(
						"IsAllRefreshMess", true,
						callback.listener.adapter.activity);
				callback.listener.adapter.notifyDataSetChanged();
			} else {
				String msg = jo.getString("msg");
				BaseActivity.showMessage(msg, callback.listener.adapter.activity);
				((Button)callback.view).setText("关   注");
			}
		} catch (JSONException e) {
			// A body that is not JSON, or that lacks code or a needed msg, ends here with nothing
			// shown.
			e.printStackTrace();
		}
	}
}
