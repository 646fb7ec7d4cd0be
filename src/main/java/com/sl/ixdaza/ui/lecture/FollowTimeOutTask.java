/*
 * Handles a follow or unfollow timeout. It shows the timeout message, re-enables the button and
 * restores the label of the state before the request, without changing followed.
 */
package com.sl.ixdaza.ui.lecture;

import android.view.View;

import com.ixdaza.subscribe.BaseActivity;
import com.ixdaza.subscribe.R;

final class FollowTimeOutTask implements Runnable {
	final FollowCallback callback;
	FollowTimeOutTask(FollowCallback callback){
		this.callback = callback;
	}
	@Override
	public final void run() {
		BaseActivity.showMessageRes(R.string.network_timeout,callback.activity);
		callback.activity.followButton.setClickable(true);
		// Example: an unfollow (isFollow false) that timed out started from a followed lecture, so
		// the button goes back to "取消关注"; a timed-out follow goes back to "关  注".
		if(!callback.isFollow){
			callback.activity.followButton.setText("取消关注");
			callback.activity.followButton.setBackgroundResource(R.drawable.cancelfollow);
			callback.activity.followButton.setTextColor(callback.activity.getResources().getColor(R.color.corner_islatest));

		}else{
			callback.activity.followButton.setText("关  注");
			callback.activity.followButton.setBackgroundResource(R.drawable.follow);
			callback.activity.followButton.setTextColor(callback.activity.getResources().getColor(R.color.forme_txt_little_orange));
		}
		if((callback.activity.followed==true)&&(callback.activity.userLectureMessageFlag==1)){
			callback.activity.messageButton.setVisibility(View.VISIBLE);
		} else {
			callback.activity.messageButton.setVisibility(View.GONE);
		}
	}
}
