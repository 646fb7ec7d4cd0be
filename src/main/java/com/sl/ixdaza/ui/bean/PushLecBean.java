/*
 * Holds one lecturer in the do-not-disturb settings: id, display name and the push service status
 * code.
 */
package com.sl.ixdaza.ui.bean;

/**
 * 勿扰设置中的一位讲师及其推送状态（2 为关闭推送）
 */
public class PushLecBean {
	private int lectureId;
	private String lectureName;
	private int pushServiceStatus;
	public int getLectureId() {
		return lectureId;
	}
	public void setLectureId(int lectureId) {
		this.lectureId = lectureId;
	}
	public String getLectureName() {
		return lectureName;
	}
	public void setLectureName(String lectureName) {
		this.lectureName = lectureName;
	}
	/**
	 * Only the value 2 is given a meaning, push off; this class checks no range.
	 */
	public int getPushServiceStatus() {
		return pushServiceStatus;
	}
	public void setPushServiceStatus(int pushServiceStatus) {
		this.pushServiceStatus = pushServiceStatus;
	}
}
