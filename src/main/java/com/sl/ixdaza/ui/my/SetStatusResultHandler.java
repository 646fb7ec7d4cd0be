/*
 * Finishes a push-status change: it shows the server's "msg" and, on code 0, redraws the close-all
 * switch from allClosed. It then reloads from page 1 so every row shows the server's current
 * statuses.
 */
package com.sl.ixdaza.ui.my;

import com.ixdaza.subscribe.BaseActivity;
import com.sl.ixdaza.R;

import org.json.JSONException;
import org.json.JSONObject;

final class SetStatusResultHandler implements Runnable {
	final PushLectureResponseHandler parent;
	SetStatusResultHandler(PushLectureResponseHandler parent) {
		this.parent = parent;
	}
	
	@Override
	public final void run() {
		try{
			JSONObject json = new JSONObject(parent.response);
			BaseActivity.showMessage(json.getString("msg"), parent.activity);
			if(json.getInt("code") == 0) {
				if(parent.activity.allClosed)
					parent.activity.closeAllSwitch.setBackgroundResource(R.drawable.set_no_disturb_open);
				else parent.activity.closeAllSwitch.setBackgroundResource(R.drawable.set_no_disturb_close);
				// Resetting pageNumber first makes loadLectures clear the old list and show the
				// loading view.
				parent.activity.pageNumber = 1;
				parent.activity.loadLectures();
			}
		}catch(JSONException e){
			e.printStackTrace();
		}
	}
}
