package com.sl.ixdaza.ui.mymessage;

import android.text.TextUtils;

import com.ixdaza.subscribe.BaseActivity;
import com.ixdaza.subscribe.UserSession;
import com.sl.ixdaza.engine.util.JsonParser;
import com.sl.ixdaza.ui.adapter.ChatMessageAdapter;
import com.sl.ixdaza.ui.bean.ChatBean;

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
	 * Code 0 stores and shows total minus used, sets the pending chat to -100, saves, scrolls
	 * down and asks for the newer chats, whose merge ends the send cycle. Other codes show the
	 * server msg if there is one and set -101.
	 */
	public final void run() {
		if (code == 0) {
			// 更新待发状态
			int totalCount = JsonParser.getDataInt(response, "sendMessageTotal");
			int usedCount = JsonParser.getDataInt(response, "sendMessageUsed");
			int leftCount = totalCount - usedCount;
			int userId = UserSession.getUserId(this.parent.detail);
			this.parent.detail.mPrefs.setInt("left_count_" + userId + "-" + this.parent.detail.messageBean.getLectureId(), leftCount);
			this.parent.detail.updateLeftCountHint(leftCount);
			
			if (this.parent.detail.waitingChatBean != null) {
				this.parent.detail.waitingChatBean.setSendState(ChatBean.TYPE_SEND_SUCCESS_UNKNOW_ID);
			}
			this.parent.detail.chatAdapter.updateMessageDetail(this.parent.detail.messageDetailBean);
			this.parent.detail.saveLatestMessage();
			this.parent.detail.saveSendState(this.parent.detail.waitingChatBean);
			
			this.parent.detail.ptrListView.scrollToBottom();
			this.parent.detail.requestHistory(this.parent.detail.getLastSentMessageId(), 1);
		} else {
			final String msg = JsonParser.getMsg(response);
			if (!TextUtils.isEmpty(msg)) {
				BaseActivity.showMessage(msg, this.parent.detail);
			}
			// This branch requires waitingChatBean to be set.
			this.parent.detail.waitingChatBean.setSendState(ChatBean.TYPE_SEND_FAILED);
			// Creates the adapter if none exists yet. Otherwise it is pointed at the current
			// detail.
			if (this.parent.detail.chatAdapter == null) {
				this.parent.detail.chatAdapter = new ChatMessageAdapter(this.parent.detail,this.parent.detail.messageDetailBean);
			} else {
				this.parent.detail.chatAdapter.updateMessageDetail(this.parent.detail.messageDetailBean);
			}
			this.parent.detail.saveSendState(this.parent.detail.waitingChatBean);
			this.parent.detail.endSending();
		}
	}
}
