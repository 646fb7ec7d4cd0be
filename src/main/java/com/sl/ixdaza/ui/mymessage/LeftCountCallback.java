/*
 * Handles the reply that reports how many messages the user may still send to a lecture. On code 0
 * the count is stored in mPrefs, and it is shown through LeftCountRunnable only once the detail
 * bean exists. A nonzero code is dropped; failure and timeout go to their own runnables.
 */
package com.sl.ixdaza.ui.mymessage;

import com.ixdaza.subscribe.UserSession;
import com.sl.ixdaza.engine.http.ResponseCallback;
import com.sl.ixdaza.engine.util.JsonParser;

final class LeftCountCallback implements ResponseCallback {
	LeftCountCallback(MyMessageDetail detail) {
		this.detail = detail;
	}
	
	final MyMessageDetail detail;
	
	public final void onCallbackSuccessed(int requestCode, String response) {
		int code = JsonParser.getCode(response);
		if (code == 0) {
			int totalCount = JsonParser.getDataInt(response, "sendMessageTotal");
			int usedCount = JsonParser.getDataInt(response, "sendMessageUsed");
			// Example: sendMessageTotal 10 and sendMessageUsed 7 give 3.
			int leftCount = totalCount - usedCount;
			int userId = UserSession.getUserId(detail);
			// The key is per user and lecture: user 42 and lecture 9 give "left_count_42-9", the
			// same key SendResultRunnable writes.
			detail.mPrefs.setInt("left_count_" + userId + "-" + detail.messageBean.getLectureId(), leftCount);
			if (detail.messageDetailBean != null) {
				detail.chatHandler.post(new LeftCountRunnable(this, leftCount));
			}
		}
	}
	
	public final void onCallbackFailed(int requestCode, String response) {
		detail.chatHandler.post(new LeftCountFailRunnable(this, response));
	}
	
	public final void onCallbackTimeOut() {
		detail.chatHandler.post(new LeftCountTimeOutRunnable(this));
	}
	
	public final void onCallbackAskLogin(int requestCode, String response) {
		
	}
}
