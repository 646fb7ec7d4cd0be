/*
 * Lecturer-list row for lecturers the user follows. It adds to MoreLecItem an int flag for whether
 * messaging the lecturer is open.
 */
package com.sl.ixdaza.ui.bean;

/**
 * 我关注的讲师列表的一行，由 LectureListResponseTask 从 lectureInfos 填入：讲师列表的一行，外加留言开通状态
 */
public class MyOrderedLecItem extends MoreLecItem {
	/***是否开通留言，0 为未开通*/
	private int isUserLectureMessage;
	public int getIsUserLectureMessage() {
		return isUserLectureMessage;
	}
	public void setIsUserLectureMessage(int isUserLectureMessage) {
		this.isUserLectureMessage = isUserLectureMessage;
	}
}
