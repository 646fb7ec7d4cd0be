/*
 * Pairs a lecture's id, name and avatar and a user id with a list of ChatBean rows, as an entity
 * for the xUtils database layer through EntityBase.
 */
package com.sl.ixdaza.ui.bean;

import com.lidroid.xutils.db.annotation.Transient;
import com.sl.ixdaza.engine.xutildb.EntityBase;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MessageDetailBean extends EntityBase implements Serializable{
	/**
	 * The xUtils Transient mark leaves the chat list out of the stored columns, so each instance
	 * starts with an empty in-memory list rather than null.
	 */
	@Transient
	private List<ChatBean> chats = new ArrayList<ChatBean>();
	private long lectureId;
	private String lectureAvatar;
	private long userId;
	private String lectureName;
	public List<ChatBean> getChats() {
		return chats;
	}
	public void setChats(List<ChatBean> chats) {
		this.chats = chats;
	}
	public long getLectureId() {
		return lectureId;
	}
	public void setLectureId(long lectureId) {
		this.lectureId = lectureId;
	}
	public String getLectureAvatar() {
		return lectureAvatar;
	}
	public void setLectureAvatar(String lectureAvatar) {
		this.lectureAvatar = lectureAvatar;
	}
	public long getUserId() {
		return userId;
	}
	public void setUserId(long userId) {
		this.userId = userId;
	}
	
	public String getLectureName() {
		return lectureName;
	}
	public void setLectureName(String lectureName) {
		this.lectureName = lectureName;
	}

}
