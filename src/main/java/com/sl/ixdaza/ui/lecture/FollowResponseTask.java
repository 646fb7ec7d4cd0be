/*
 * Applies the server reply to a follow or unfollow request on the main thread. On code 0, followed
 * takes the requested state and the global refresh flags are raised. On any other code, the
 * server's msg is shown and followed keeps the state it had before the request. The follow button
 * is then re-enabled and restyled from followed, and the message button is re-evaluated.
 */
package com.sl.ixdaza.ui.lecture;

import android.view.View;

import com.ixdaza.subscribe.BaseActivity;
import com.ixdaza.subscribe.R;
import com.ixdaza.subscribe.RefreshFlags;

import org.json.JSONException;
import org.json.JSONObject;

final class FollowResponseTask implements Runnable {
	final FollowCallback callback;
	final String data;
	FollowResponseTask(FollowCallback callback,String data){
		this.callback = callback;
		this.data = data;
	}
	@Override
	public final void run() {
		try{
			JSONObject jsonObject=new JSONObject(data);
			if(callback.isFollow){
				if(jsonObject.getInt("code")==0){
					callback.activity.followButton.setClickable(true);
					callback.activity.followed=true;
					// Marks the home, self and order screens stale so they reload the changed
					// follow list.
					RefreshFlags.refreshHome=true;
					RefreshFlags.refreshSelf=true;
					RefreshFlags.refreshOrder=true;
				}else{
					BaseActivity.showMessage(jsonObject.getString("msg"),callback.activity);
					callback.activity.followButton.setClickable(true);
					// A rejected follow leaves the lecture unfollowed, as it was before the click.
					callback.activity.followed=false;
				}
				
			}else{
				if(jsonObject.getInt("code")==0){
					callback.activity.followButton.setClickable(true);
					callback.activity.followed=false;
					RefreshFlags.refreshHome=true;
					RefreshFlags.refreshSelf=true;
					RefreshFlags.refreshOrder=true;
				}else{
					BaseActivity.showMessage(jsonObject.getString("msg"),callback.activity);
					callback.activity.followButton.setClickable(true);
					// A rejected unfollow leaves the lecture followed.
					callback.activity.followed=true;
				}
			}
			if(callback.activity.followed){
				callback.activity.followButton.setText("取消关注");
				callback.activity.followButton.setBackgroundResource(R.drawable.cancelfollow);
				callback.activity.followButton.setTextColor(callback.activity.getResources().getColor(R.color.corner_islatest));
			}else{
				callback.activity.followButton.setText("关  注");
				callback.activity.followButton.setBackgroundResource(R.drawable.follow);
				callback.activity.followButton.setTextColor(callback.activity.getResources().getColor(R.color.forme_txt_little_orange));
			}
		}catch(JSONException e){
			e.printStackTrace();
		}
		//是否与讲师聊天
		if((callback.activity.followed==true)&&(callback.activity.userLectureMessageFlag==1)){
			callback.activity.messageButton.setVisibility(View.VISIBLE);
		} else {
			callback.activity.messageButton.setVisibility(View.GONE);
		}
	}
}
