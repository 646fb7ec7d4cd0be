/*
 * Handles taps in a subscribed-lecture row, reading the MyOrderedLecItem stored as the tapped
 * view's tag. Tapping the lecture info area or the head image resets the item's subCount to 0 and
 * opens LectureCenterActivity for its lectureId. The ask button shows a toast when the lecture's
 * messaging flag is 0. Otherwise, and only when a user name is stored, it opens MyMessageDetail
 * with a MessageBean built from the lecture and the session user.
 */
package com.sl.ixdaza.ui.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.ixdaza.subscribe.BaseActivity;
import com.ixdaza.subscribe.UserSession;
import com.sl.ixdaza.R;
import com.sl.ixdaza.ui.bean.MessageBean;
import com.sl.ixdaza.ui.bean.MyOrderedLecItem;
import com.sl.ixdaza.ui.lecture.LectureCenterActivity;
import com.sl.ixdaza.ui.mymessage.MyMessageDetail;

final class MyOrderClickListener implements View.OnClickListener
{
	
	/**
	 * Source of the activity used to start screens and to show toasts.
	 */
	final OrderedLectureAdapter adapter;

	public MyOrderClickListener(OrderedLectureAdapter adapter)
	{
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View v)
	{
		MyOrderedLecItem item = (MyOrderedLecItem) v.getTag();
		switch (v.getId())
		{
		case R.id.layout_lecInfo:
		case R.id.imgv_head:
			// subCount is zeroed on the bean object itself, before the lecture screen opens.
			item.setSubCount(0);
			Intent lectureDetailIntent = new Intent(adapter.activity, LectureCenterActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("lectureId", item.getLectureId());
			lectureDetailIntent.putExtras(bundle);
			adapter.activity.startActivity(lectureDetailIntent);
			break;
		case R.id.btn_ask:
			if (item.getIsUserLectureMessage() == 0)
			{
				BaseActivity.showToast(item.getNickName() + "未开通留言功能，敬请期待", adapter.activity);
			}
			else
			{
				// With no stored user name the tap does nothing: no screen opens and no message
				// appears.
				if (!TextUtils.isEmpty(UserSession.getUserName(adapter.activity)))
				{
					MessageBean message = new MessageBean();

					message.setLectureId(item.getLectureId());
					message.setUserId(UserSession.getUserId(adapter.activity));
					message.setNickname(item.getNickName());
					message.setAvatarUrl(item.getAvatarUrl());

					adapter.activity.startActivity(new Intent(adapter.activity, MyMessageDetail.class).putExtra("message_model", message));
				}
			}
			break;
		}
	}
}
