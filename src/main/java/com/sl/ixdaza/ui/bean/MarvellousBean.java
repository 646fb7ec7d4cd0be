/*
 * Holds one item of the highlights column; every field, ids included, is a String, and targetType
 * decides whether lectureId or messageId is the one that applies.
 */
package com.sl.ixdaza.ui.bean;

/**
 * 精彩栏目的一项；targetType 为 "0" 时是讲师，"1" 时是消息
 */
public class MarvellousBean {
	/***讲师id*/
	private String lectureId;
	/***消息id*/
	private String messageId;
	/***名称*/
	private String name;
	/***目标类型*/
	private String targetType;
	/***头像*/
	private String headUrl;
	public String getLectureId() {
		return lectureId;
	}
	public void setLectureId(String lectureId) {
		this.lectureId = lectureId;
	}
	public String getMessageId() {
		return messageId;
	}
	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	/**
	 * targetType is a String, so callers must compare it with "0" or "1" as text, not as numbers.
	 */
	public String getTargetType() {
		return targetType;
	}
	public void setTargetType(String targetType) {
		this.targetType = targetType;
	}
	public String getHeadUrl() {
		return headUrl;
	}
	public void setHeadUrl(String headUrl) {
		this.headUrl = headUrl;
	}
}
