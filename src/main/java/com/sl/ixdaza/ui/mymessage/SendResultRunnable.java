package com.sl.ixdaza.ui.mymessage;

import android.text.TextUtils;

import com.ixdaza.subscribe.BaseActivity;
import com.ixdaza.subscribe.UserSession;
import com.sl.ixdaza.engine.util.JsonParser;
import com.sl.ixdaza.ui.adapter.ChatMessageAdapter;

final class SendResultRunnable implements Runnable {
	SendResultRunnable(SendCallback parent, int code, String response) {
		this.parent = parent;
		this.code = code;
		this.response = response;
	}
	
	final SendCallback parent;
	final int code;
	final String response;
	
	/**
	 * Code 0 stores and shows total minus used, sets the pending chat to -100, saves, and scrolls
	 * down. Other codes show the server msg if there is one and set -101.
	 */
	public final void run() {
		if (code == 0) {
			// 更新待发状态
			int totalCount = JsonParser.getDataInt(response, "sendMessageTotal");
			int usedCount = JsonParser.getDataInt(response, "sendMessageUsed");
			int leftCount = totalCount - usedCount;
			int userId = UserSession.getUserId(this.parent.detail);
			this.parent.detail.mPrefs.setInt("left_count_" + userId + "-" + this.parent.detail.message.getLectureId(), leftCount);
			this.parent.detail.updateLeftCount(leftCount);
			
			if (this.parent.detail.pendingChat != null) {
				this.parent.detail.pendingChat.setSendState(-100);
			}
			this.parent.detail.chatAdapter.setDetail(this.parent.detail.detail);
			this.parent.detail.saveLatestMessage();
			this.parent.detail.sendSuccessed(this.parent.detail.pendingChat);
			
			this.parent.detail.ptrListView.scrollToBottom();
		} else {
			final String msg = JsonParser.getMsg(response);
			if (!TextUtils.isEmpty(msg)) {
				BaseActivity.showMessage(msg, this.parent.detail);
			}
			// This branch requires pendingChat to be set.
			this.parent.detail.pendingChat.setSendState(-101);
			// Creates the adapter if none exists yet. Otherwise it is pointed at the current
			// detail.
			if (this.parent.detail.chatAdapter == null) {
				this.parent.detail.chatAdapter = new ChatMessageAdapter(this.parent.detail,this.parent.detail.detail);
			} else {
				this.parent.detail.chatAdapter.setDetail(this.parent.detail.detail);
			}
			this.parent.detail.sendSuccessed(this.parent.detail.pendingChat);
			this.parent.detail.sendFailed();
		}
	}
}
