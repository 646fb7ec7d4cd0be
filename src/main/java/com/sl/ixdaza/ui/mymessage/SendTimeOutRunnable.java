package com.sl.ixdaza.ui.mymessage;

import com.sl.ixdaza.ui.adapter.ChatMessageAdapter;
import com.sl.ixdaza.ui.bean.ChatBean;

final class SendTimeOutRunnable implements Runnable {
	SendTimeOutRunnable(SendCallback parent) {
		this.parent = parent;
	}
	final SendCallback parent;
	
	/**
	 * Like SendFailRunnable but with no message. waitingChatBean must be set, and it is marked -101
	 * and saved before endSending.
	 */
	public final void run() {
		this.parent.detail.waitingChatBean.setSendState(ChatBean.TYPE_SEND_FAILED);
		this.parent.detail.saveSendState(this.parent.detail.waitingChatBean);
		this.parent.detail.saveLatestMessage();
		if (this.parent.detail.chatAdapter == null) {
			this.parent.detail.chatAdapter = new ChatMessageAdapter(this.parent.detail,this.parent.detail.messageDetailBean);
		} else {
			this.parent.detail.chatAdapter.updateMessageDetail(this.parent.detail.messageDetailBean);
		}
		this.parent.detail.endSending();
	}
}
