/*
 * Handles taps on home list rows whose views carry the row's HomeItemBean as their tag. Each tap
 * first marks the item read and asks the adapter to redraw. It then picks a message page, a
 * lecture center page or a browser from the view id, the item type and the link's target type,
 * logging message and header taps as analytics events with the current hour and minute.
 */
package com.sl.ixdaza.ui.adapter;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.ixdaza.subscribe.R;
import com.sl.ixdaza.engine.util.TimeFormatter;
import com.sl.ixdaza.ui.MessDetailActivity;
import com.sl.ixdaza.ui.bean.HomeItemBean;
import com.sl.ixdaza.ui.lecture.LectureCenterActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

final class HomeItemClickListener implements View.OnClickListener {
	final HomeAdapter adapter;
	
	HomeItemClickListener(HomeAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public final void onClick(View v) {
		HomeItemBean item = (HomeItemBean) v.getTag();
		item.setReaded(true);
		adapter.notifyDataSetChanged();
		// One bundle serves every branch; each path puts in only the extras its target page reads.
		Bundle data = new Bundle();
		// The view id tells a tap on the row's text or pictures apart from a tap on the row's
		// lecture area.
		switch (v.getId()) {
		case R.id.app_header_update:
		case R.id.pic_container:
			if (item != null) {
				switch (item.getType()) {
				// Type 1 is a message: log the tap, then open its detail page with the target id
				// as messageId and home as the source page.
				case 1:
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("Key_Date",
							TimeFormatter.currentHourMinute());
					MobclickAgent.onEvent(adapter.activity,
							"Touch_MsgDetail_Home", map);
					Intent intent = new Intent(adapter.activity,
							MessDetailActivity.class);
					data.putInt("messageId", item
							.getTargetId());
					data.putString("fromPage", "home");
					intent.putExtras(data);
					adapter.activity.startActivity(intent);
					break;
				case 2:
					// link items open a lecture, a message or a web page
					switch (item.getTargetType()) {
					// Target type 1 opens the lecture center for the target id.
					case 1:
						Intent toLecCenter = new Intent(adapter.activity,
								LectureCenterActivity.class);
						data.putInt("lectureId", item
								.getTargetId());
						toLecCenter.putExtras(data);
						adapter.activity.startActivity(toLecCenter);
						break;
					case 2:
						HashMap<String, String> map2 = new HashMap<String, String>();
						map2.put("Key_Date",
								TimeFormatter.currentHourMinute());
						MobclickAgent.onEvent(adapter.activity,
								"Touch_MsgDetail_Home", map2);
						Intent toMess = new Intent(adapter.activity,
								MessDetailActivity.class);
						data.putInt("messageId", item
								.getTargetId());
						data.putString("fromPage", "home");
						toMess.putExtras(data);
						adapter.activity.startActivity(toMess);
						break;
					case 3:
						// The link opens in the named browser activity; without that browser, in
						// a handler the system picks.
						Intent goLink = new Intent("android.intent.action.VIEW",
								Uri.parse(item.getTargetLink()));
						goLink.setClassName("com.android.browser",
								"com.android.browser.BrowserActivity");
						// resolveActivity returns null when no installed activity matches the
						// named component.
						if (adapter.activity.getPackageManager().resolveActivity(goLink, 0) == null) {
							goLink.setComponent(null);
						}
						adapter.activity.startActivity(goLink);
						break;
					}
					// Other item types and target types open nothing, though the item has already
					// been marked read.
					break;
				}
			}
			break;
		// A tap on the header area goes to the lecture center, keyed by the item's lectureId
		// rather than its target id.
		case R.id.layout_header:
			HashMap<String, String> map2 = new HashMap<String, String>();
			map2.put("Key_Date", TimeFormatter.currentHourMinute());
			MobclickAgent.onEvent(adapter.activity,
					"Touch_Home_LerH", map2);
			Intent toLecCenter = new Intent(adapter.activity,
					LectureCenterActivity.class);
			data.putInt("lectureId", item.getLectureId());
			toLecCenter.putExtras(data);
			adapter.activity.startActivity(toLecCenter);
			break;
		}
	}
}
