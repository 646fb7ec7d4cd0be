/*
 * Holds one lecturer search result as SearchResultHandler fills it. It mirrors MoreLecItem's
 * fields, except that the intro is named introduce and the last post time arrives as a long and is
 * kept only as formatted text.
 */
package com.sl.ixdaza.ui.bean;

import com.sl.ixdaza.engine.util.TimeFormatter;

/**
 * 讲师搜索结果的一行，由 SearchResultHandler 填入
 */
public class SearchLecbean {
	/***头像*/
	private String avatarUrl;
	/***昵称*/
	private String nickName;
	/***简介*/
	private String introduce;
	/***关注人数*/
	private int subCount;
	/***发布条数*/
	private int pushMsgCount;
	/***发布频率，条/天*/
	private int pushMsgRate;
	/***最后发布时间，已格式化*/
	private String lastPushTime;
	/***真实姓名*/
	private String realName;
	/***讲师id*/
	private int lectureId;
	public String getAvatarUrl() {
		return avatarUrl;
	}
	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}
	public String getNickName() {
		return nickName;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	public void setIntroduce(String introduce) {
		this.introduce = introduce;
	}
	public int getSubCount() {
		return subCount;
	}
	public void setSubCount(int subCount) {
		this.subCount = subCount;
	}
	public int getPushMsgCount() {
		return pushMsgCount;
	}
	public void setPushMsgCount(int pushMsgCount) {
		this.pushMsgCount = pushMsgCount;
	}
	public int getPushMsgRate() {
		return pushMsgRate;
	}
	public void setPushMsgRate(int pushMsgRate) {
		this.pushMsgRate = pushMsgRate;
	}
	/**
	 * Returns display text, never the raw time.
	 */
	public String getLastPushTime() {
		return lastPushTime;
	}
	/**
	 * Formats at set time through TimeFormatter.formatTime, so the long is not kept and can't be
	 * read back or formatted again later.
	 */
	public void setLastPushTime(long lastPushTime) {
		this.lastPushTime = TimeFormatter.formatTime(lastPushTime);
	}
	public void setRealName(String realName) {
		this.realName = realName;
	}
	public int getLectureId() {
		return lectureId;
	}
	public void setLectureId(int lectureId) {
		this.lectureId = lectureId;
	}
}
