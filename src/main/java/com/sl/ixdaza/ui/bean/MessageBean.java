/*
 * Holds one chat message for a lecture and user, with a send state and a creation time stored as a
 * string of epoch milliseconds. isSendTooLong ages a message that is still being sent and marks it
 * failed, and isChanged tells whether a fresher copy of the same row differs from this one.
 */
package com.sl.ixdaza.ui.bean;

import com.sl.ixdaza.engine.util.TimeFormatter;
import com.sl.ixdaza.engine.xutildb.EntityBase;

import java.io.Serializable;

public class MessageBean extends EntityBase implements Serializable {
	public static final byte RIGHT = 0;
	public static final byte LEFT = 1;
	private int messageGroupIndex;
	private long userLectureMessageId;
	private String messageContent;
	private String messageCreateTime;
	private int messageDirection;
	private long lectureId;
	private long userId;
	private String nickname;
	private String avatarUrl;
	private int notReadCount = 0 ;

	/**
	 * Defaults to the success state, so a bean whose state is never set counts as sent and
	 * isSendTooLong returns false for it.
	 */
	private int sendState = ChatBean.TYPE_SEND_SUCCESS;

	public long getUserLectureMessageId() {
		return userLectureMessageId;
	}
	public void setUserLectureMessageId(long userLectureMessageId) {
		this.userLectureMessageId = userLectureMessageId;
	}	
	public int getMessageGroupIndex() {
		return messageGroupIndex;
	}
	public void setMessageGroupIndex(int messageGroupIndex) {
		this.messageGroupIndex = messageGroupIndex;
	}
	/**
	 * When it returns true it has already written the failed state, so later calls on the same
	 * bean return false; a null or non-numeric creation time fails the message at once.
	 */
	public boolean isSendTooLong() {
		if(sendState == ChatBean.TYPE_SENDING) {
			try {
				long max=120;
				long currentTime = System.currentTimeMillis();
				// Whole seconds since creation, truncated: created at 1,000,000 ms and checked at
				// 1,125,000 ms gives 125, which exceeds 120 and fails the send; 120,900 ms after
				// creation gives 120 and does not.
				long duration = (currentTime-Long.parseLong(messageCreateTime))/1000; 
				if (duration > max) {
					sendState = ChatBean.TYPE_SEND_FAILED;
					return true;
				}
			} catch (Exception e) {
				sendState = ChatBean.TYPE_SEND_FAILED;
				return true;
			}
		}
		return false;
	}
	public String getMessageCreateTime() {
		return messageCreateTime;
	}
	public void setMessageCreateTime(String messageCreateTime) {
		this.messageCreateTime = messageCreateTime;
	}
	
	/**
	 * Returns the raw stored string when it does not parse as a number, and null when it is null.
	 */
	public String getFormatCreateTime(){
		try {
			return TimeFormatter.formatTime(Long.parseLong(messageCreateTime));
		} catch (Exception e) {
		}
		return messageCreateTime;
	}
	public String getMessageContent() {
		return messageContent;
	}
	public void setMessageContent(String messageContent) {
		this.messageContent = messageContent;
	}
	public int getMessageDirection() {
		return messageDirection;
	}
	public void setMessageDirection(int messageDirection) {
		this.messageDirection = messageDirection;
	}
	public long getLectureId() {
		return lectureId;
	}
	public void setLectureId(long lectureId) {
		this.lectureId = lectureId;
	}
	public String getNickname() {
		return nickname;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public String getAvatarUrl() {
		return avatarUrl;
	}
	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}
	public int getSendState() {
		return sendState;
	}
	public void setSendState(int sendState) {
		this.sendState = sendState;
	}
	public long getUserId() {
		return userId;
	}
	public void setUserId(long userId) {
		this.userId = userId;
	}
	public int getNotReadCount() {
		return notReadCount;
	}
	public void setNotReadCount(int notReadCount) {
		this.notReadCount = notReadCount;
	}
	/**
	 * True only for rows of the same user and lecture that differ in message id, text or send
	 * state; a null argument or a null text on this bean gives false, while a null text on the
	 * argument counts as a change.
	 */
	public boolean isChanged(MessageBean newData){
		if(newData!=null && messageContent!=null){
			if(userId == newData.getUserId() && lectureId == newData.getLectureId()){
				if (userLectureMessageId != newData.getUserLectureMessageId()
						|| !messageContent.equals(newData.getMessageContent())
						|| (sendState != newData.getSendState())) {
					return true;
				}
			}
		}
		return false;
	}
}
