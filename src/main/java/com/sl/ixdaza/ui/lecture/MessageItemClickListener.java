/*
 * Opens the detail page of a tapped message, after marking the message read in the adapter and
 * logging the tap.
 */
package com.sl.ixdaza.ui.lecture;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.sl.ixdaza.engine.util.TimeFormatter;
import com.sl.ixdaza.ui.MessDetailActivity;
import com.sl.ixdaza.ui.bean.LecCenterItemBean;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * 讲师消息列表 点击监听
 *
 */
final class MessageItemClickListener implements AdapterView.OnItemClickListener {
	final LectureCenterActivity activity;
	MessageItemClickListener(LectureCenterActivity activity){
		this.activity = activity;
	}
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// List positions count the header views first; for example, with one header, position 3 is
		// adapter item 2.
		int headerCount = activity.listView.getHeaderViewsCount();
		
		LecCenterItemBean item = activity.adapter.getItemAt(position - headerCount);
		item.setReaded(true);
		// Redraws the list so the item shows as read before the detail page covers it.
		activity.adapter.notifyDataSetChanged();
		
		HashMap<String, String> hashMap = new HashMap<String, String>();  
		hashMap.put("Key_Date", TimeFormatter.currentHourMinute());  
		MobclickAgent.onEvent(activity, "Touch_MsgDetail_Ler", hashMap);
		
		Intent intent=new Intent(activity, MessDetailActivity.class);
		Bundle bundle=new Bundle();
		// The detail page receives the message id and this lecturer's id along with the origin
		// marker.
		bundle.putInt("messageId", item.getMessageId());
		bundle.putInt("fromLectureId", activity.lectureId);
		bundle.putString("fromPage", "lecturelist"); //标记  我从讲师的消息列表页面到消息详情页面去
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}
}
