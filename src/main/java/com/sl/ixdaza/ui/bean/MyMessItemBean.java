/*
 * Row model for a message list: setters strip markup from the text and shorten it, format the
 * update time, and the read state is kept per user in AllMessageDB. isReaded queries the database
 * on each call and gives false unless a user is logged in, while setReaded writes a record for the
 * current user. Set the type before the content, and the id and type before touching the read
 * state, since those calls read them.
 */
package com.sl.ixdaza.ui.bean;

import android.content.Context;

import com.ixdaza.subscribe.RefreshFlags;
import com.ixdaza.subscribe.UserSession;
import com.sl.ixdaza.engine.util.TimeFormatter;
import com.sl.ixdaza.engine.xutildb.AllMessageDB;

public class MyMessItemBean{
	private int messageId;
	private int type;
	private String nickName;
	private int lectureId;
	private int likeCount;
	private int picCount;
	private String updateTime;
	private long updateTimeLong;
	private String contentForList;
	private boolean isReaded=false;
	private Context context;
	private int isRecommended;
	public MyMessItemBean(Context context) {
		this.context=context;
		// 只取已存的状态，不写记录：此时消息编号还没设置
		isReaded=AllMessageDB.isReaded(context,getMessageId(),"" + UserSession.getUserId(context));
	}
	public String getNickName() {
		return nickName;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	public int getLectureId() {
		return lectureId;
	}
	public void setLectureId(int lectureId) {
		this.lectureId = lectureId;
	}

	public int getPicCount() {
		return picCount;
	}
	public void setPicCount(int picCount) {
		this.picCount = picCount;
	}
	public int getLikeCount() {
		return likeCount;
	}
	public void setLikeCount(int likeCount) {
		this.likeCount = likeCount;
	}
	public String getUpdateTime() {
		return updateTime;
	}
	/**
	 * Keeps the raw value; 0 and -1 both mean no time, and the text then falls back to a fixed
	 * placeholder string.
	 */
	public void setUpdateTime(long time) {
		setUpdateTimeLong(time);
		if (time!=0l) {
			if (time!=-1) {
				this.updateTime = TimeFormatter.formatTime(time);
				return;
			}
		}
		updateTime = "2014-12-12";
	}
	public long getUpdateTimeLong() {
		return updateTimeLong;
	}
	public void setUpdateTimeLong(long updateTimeLong) {
		this.updateTimeLong = updateTimeLong;
	}
	public String getContentForList() {
		return contentForList;
	}
	/**
	 * The text must not be null, as the replaceAll chain is called on it directly.
	 */
	public void setContentForList(String contentForList) {
		//去除<p>与</p>
		String temp = contentForList.replaceAll("<p>", "").
				replaceAll("</p>", "").replaceAll("&nbsp;", "").replaceAll("&lt", "");
		if (type!=2) {
			//根据屏幕大小设定显示的字数
			int width=RefreshFlags.screenWidth*RefreshFlags.widthFactor;
			width=width-50;
			// Character limit from screen width: 480 × 1 gives 430, then 430 / 24 = 17, × 3 = 51,
			// − 10 = 41 characters before the ellipsis; a product below 146 gives a negative limit
			// and the text is kept whole.
			width=width/24*3-10;
			if (width>=0 && temp.length() > width) {
				temp = temp.substring(0, width)+"…";
			}
		}
		this.contentForList = temp;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public int getMessageId() {
		return messageId;
	}
	public void setMessageId(int messageId) {
		this.messageId = messageId;
	}
	public int getIsRecommended() {
		return isRecommended;
	}
	public void setIsRecommended(int isRecommended) {
		this.isRecommended = isRecommended;
	}
	public boolean isReaded() {
		boolean flag;
		if (UserSession.getUserId(context)!=-1 && UserSession.isLoggedIn(context)) {
			flag=AllMessageDB.isReaded(context,getMessageId(),"" + UserSession.getUserId(context));
		}else {
			flag=false;
		}		
		return flag;
	}
	/**
	 * The argument only sets the field; the read record is inserted whatever its value.
	 */
	public void setReaded(boolean isReaded) {
		this.isReaded = isReaded;
		AllMessageDB.insertData(context, getMessageId(), getType(), "" + UserSession.getUserId(context));
	}	
	
}
