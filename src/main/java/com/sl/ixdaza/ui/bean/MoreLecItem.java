/*
 * Holds one row of the lecturer list as MoreLecResultTask fills it: avatar, names, intro, follower
 * and post counts, post rate, last post time and the lecturer id. MyOrderedLecItem extends it with
 * a message flag.
 */
package com.sl.ixdaza.ui.bean;

/**
 * 讲师列表（未关注）的一行，由 MoreLecResultTask 从 lectureInfos 填入
 */
public class MoreLecItem {
	/***头像*/
	private String avatarUrl;
	/***昵称*/
	private String nickName;
	/***简介*/
	private String intro;
	/***关注人数*/
	private int subCount;
	/***发布条数*/
	private int pushMsgCount;
	/***发布频率，条/天*/
	private int pushMsgRate;
	/***最后发布时间*/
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
	public String getIntro() {
		return intro;
	}
	public void setIntro(String intro) {
		this.intro = intro;
	}
	/**
	 * Unset counts read as 0, Java's default for int.
	 */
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
	 * Returned exactly as stored; unlike SearchLecbean, this class applies no formatting.
	 */
	public String getLastPushTime() {
		return lastPushTime;
	}
	public void setLastPushTime(String lastPushTime) {
		this.lastPushTime = lastPushTime;
	}
	public void setRealName(String realName) {
		this.realName = realName;
	}
	/**
	 * The id is an int here, while MarvellousBean carries lecturer ids as Strings.
	 */
	public int getLectureId() {
		return lectureId;
	}
	public void setLectureId(int lectureId) {
		this.lectureId = lectureId;
	}
}
