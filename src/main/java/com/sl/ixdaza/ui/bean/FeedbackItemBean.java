/*
 * Holds one feedback entry as delivered: its text and title, an image string, status and type
 * codes, creation and update times, and the ids messId, opId and userId.
 */
package com.sl.ixdaza.ui.bean;

/**
 * 意见反馈列表中的一条意见
 */
public class FeedbackItemBean {
	private String content;
	private int messId;
	/**
	 * Times stay the strings they were given; nothing here parses them.
	 */
	private String createTime;
	/**
	 * All images share one String; this class never splits it.
	 */
	private String images;
	private int opId;
	private int status;
	private String title;
	private int type;
	private String updateTime;
	private int userId;
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setMessId(int messId) {
		this.messId = messId;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public void setImages(String images) {
		this.images = images;
	}
	public void setOpId(int opId) {
		this.opId = opId;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setType(int type) {
		this.type = type;
	}
	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}
	public void setUserId(int userId) {
		this.userId = userId;
	}
}
