/*
 * Routes taps from a lecture row by view id. The action area opens the lecture center for the
 * row's lectureId. The follow button sends a logged-out user to login and a user without a usable
 * token to login-registration; only otherwise does it post a follow request whose answer goes to
 * FollowCallback.
 */
package com.sl.ixdaza.ui.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixdaza.subscribe.R;
import com.ixdaza.subscribe.UserSession;
import com.sl.ixdaza.engine.http.ApiUrls;
import com.sl.ixdaza.engine.http.HttpRequestManager;
import com.sl.ixdaza.engine.http.RequestParams;
import com.sl.ixdaza.ui.bean.MoreLecItem;
import com.sl.ixdaza.ui.lecture.LectureCenterActivity;
import com.sl.ixdaza.ui.regist.LoginActiiviy;
import com.sl.ixdaza.ui.regist.LoginRegistActivity;

final class MoreLecClickListener implements View.OnClickListener {
	final MoreLecAdapter adapter;

	MoreLecClickListener(MoreLecAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.action_layout:
			MoreLecItem item = (MoreLecItem) v.getTag();
			Intent intent = new Intent(adapter.activity,
					LectureCenterActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("lectureId", item.getLectureId());
			intent.putExtras(bundle);
			adapter.activity.startActivity(intent);
			break;
		case R.id.follow_button:
			// The saved IsLogout flag is checked before any stored token.
			if (adapter.activity.prefs
					.getBoolean("IsLogout", adapter.activity)) {
				Intent loginIntent = new Intent(adapter.activity,
						LoginActiiviy.class);
				adapter.activity.startActivity(loginIntent);
				return;
			}
			String token = UserSession.getToken(adapter.activity);
			// A null token, or one that is only whitespace, counts as missing.
			if (token == null || token.trim().equals("")) {
				Intent loginRegIntent = new Intent(adapter.activity,
						LoginRegistActivity.class);
				adapter.activity.startActivity(loginRegIntent);
			} else {
				MoreLecItem item1 = (MoreLecItem) v.getTag();
				RequestParams params = new RequestParams(adapter.activity);
				// The lecture id is sent as a decimal string, the only parameter this code adds to
				// the request.
				params.addParam("lectureId", String.valueOf(item1.getLectureId()));
				new HttpRequestManager(adapter.activity, new FollowCallback(this, v, item1)).request(ApiUrls.followLectureUrl, 1, params.params);
				// blocked until the request answers
				v.setClickable(false);
			}
			break;
		}
	}
}
