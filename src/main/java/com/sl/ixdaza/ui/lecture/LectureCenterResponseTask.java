/*
 * Parses a lecture page reply, whether a success or a failure body, and applies it to the shared
 * activity state. With code 0 it sets followed, the chat flag, the header texts, the avatar, the
 * message items and the promotion button; otherwise it shows the server msg. In every case it then
 * restyles the follow button, switches between the empty text and the list, and stops the pending
 * spinner.
 */
package com.sl.ixdaza.ui.lecture;

import android.view.View;

import com.ixdaza.subscribe.BaseActivity;
import com.ixdaza.subscribe.R;
import com.sl.ixdaza.engine.util.image.ImageLoader;
import com.sl.ixdaza.ui.bean.LecCenterItemBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs on the main thread. It fills the header from lectureCenter; page 1 replaces the message
 * items of the adapter and later pages append to them.
 */
final class LectureCenterResponseTask implements Runnable {
	final LectureCenterActivity activity;
	final String data;
	LectureCenterResponseTask(LectureCenterActivity activity,String data){
		this.activity = activity;
		this.data = data;
	}
	@Override
	public final void run() {
		// Stays empty when parsing fails, so an empty list then shows a blank empty text.
		String msg="";
		JSONObject jsonObject;
		try{
			jsonObject=new JSONObject(data);
			int code=jsonObject.getInt("code");
			if(code==0){
				JSONObject jsonData=jsonObject.getJSONObject("data");
				JSONObject lectureCenter=jsonData.getJSONObject("lectureCenter");
				String nickname=lectureCenter.getString("nickname");
				activity.followed=lectureCenter.getBoolean("followed");
				activity.titleText.setText(nickname);
				// A null introduce clears the text; the other header fields are required, and a
				// missing one ends parsing here.
				activity.introduceText.setText(lectureCenter.isNull("introduce")?"":lectureCenter.getString("introduce"));
				activity.subCountText.setText(lectureCenter.getString("subCount"));
				activity.pushMsgCountText.setText(lectureCenter.getString("pushMsgCount"));
				activity.pushMsgRateText.setText(lectureCenter.getString("pushMsgRate")+"条/天");
				
				activity.nicknameText.setText(nickname);
				// A missing chat flag reads as 0, which hides the message button.
				activity.userLectureMessageFlag = lectureCenter.optInt("isUserLectureMessage", 0);
				//是否与讲师聊天
				if((activity.followed==true)&&(activity.userLectureMessageFlag==1)){
					activity.messageButton.setVisibility(View.VISIBLE);
				} else {
					activity.messageButton.setVisibility(View.GONE);
				}
				// Without avatarUrl, the previous URL and image stay.
				if(!lectureCenter.isNull("avatarUrl")){
					activity.avatarUrl=lectureCenter.getString("avatarUrl");
					ImageLoader.getInstance().display(activity.avatarUrl, activity.avatarImage);
				}
				if(!lectureCenter.isNull("messageItems")){
					// 第一页（刷新）替换原有的条目，之后的页追加
					if(activity.pageNumber==1){
						activity.adapter.clear();
					}
					JSONArray jsonArray=lectureCenter.getJSONArray("messageItems");
					int count=jsonArray.length();
					if(count>0){ 
						for(int i=0;i<count;i++){
							JSONObject item=jsonArray.getJSONObject(i);
							LecCenterItemBean messageItem=new LecCenterItemBean(activity);
							// Missing numeric fields in an item default to 0, and a missing
							// contentForList defaults to an empty string.
							messageItem.setIsRecommended(item.isNull("isRecommended")?0:item.getInt("isRecommended"));
							messageItem.setLikeCount(item.isNull("likeCount")?0:item.getInt("likeCount"));
							messageItem.setMessageId(item.isNull("messageId")?0:item.getInt("messageId"));
							messageItem.setPicCount(item.isNull("picCount")?0:item.getInt("picCount"));
							messageItem.setType(item.isNull("type")?0:item.getInt("type"));
							messageItem.setUpdateTime(item.isNull("updateTime")?0:item.getLong("updateTime"));
							messageItem.setContentForList(item.isNull("contentForList")?"":item.getString("contentForList"));
							activity.adapter.addItem(messageItem);
						}
					}
					
					//推广广告
					JSONObject spreadJsonObject = jsonData.getJSONObject("lectureCenterSpreadInfo");
					if(spreadJsonObject.getInt("isShow") == 0) //不显示推广按钮
					{
						activity.spreadButton.setVisibility(View.GONE);
					}
					else
					{
						activity.spreadButton.setVisibility(View.VISIBLE);
						activity.spreadButton.setText(spreadJsonObject.getString("content"));
						activity.spreadButton.setTag(spreadJsonObject.getString("url"));
					}
				}
				msg=jsonObject.getString("msg");
			}else{
				msg=jsonObject.getString("msg");
				BaseActivity.showMessage(msg,activity);
			}

			
		}catch(JSONException e){
		
		}
		// Runs after a success, a failure or a parse error, so the follow button always matches
		// followed.
		if(activity.followed){
			activity.followButton.setText("取消关注");
			activity.followButton.setBackgroundResource(R.drawable.cancelfollow);
			activity.followButton.setTextColor(activity.getResources().getColor(R.color.corner_islatest));

		}else{
			activity.followButton.setText("关  注");
			activity.followButton.setBackgroundResource(R.drawable.follow);
			activity.followButton.setTextColor(activity.getResources().getColor(R.color.forme_txt_little_orange));
		}
		activity.adapter.notifyDataSetChanged();
		// Example: a first page with no items leaves a count of 0, so the server msg replaces the
		// list; once any item is present, the list shows.
		if(activity.adapter.getCount()<=0){
			activity.emptyText.setText(msg);
			activity.emptyText.setVisibility(View.VISIBLE);
			activity.listView.setVisibility(View.GONE);
		}else{
			activity.emptyText.setVisibility(View.GONE);
			activity.listView.setVisibility(View.VISIBLE);
		}
		// stopLoadMore is called for every reply, but onRefreshComplete only when the reply
		// belongs to page 1.
		if(activity.pageNumber==1){
			activity.listView.onRefreshComplete();
		} 
		activity.listView.stopLoadMore();
		
	}
}
