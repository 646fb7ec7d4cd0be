/*
 * Settles a send whose request failed: the pending chat stays in the conversation in its failed
 * state rather than being removed, and the chat adapter is rebuilt or refreshed from
 * messageDetailBean.
 */
package com.sl.ixdaza.ui.mymessage;

import android.text.TextUtils;

import com.ixdaza.subscribe.BaseActivity;
import com.sl.ixdaza.engine.util.JsonParser;
import com.sl.ixdaza.ui.adapter.ChatMessageAdapter;
import com.sl.ixdaza.ui.bean.ChatBean;

final class SendFailRunnable implements Runnable {
	SendFailRunnable(SendCallback parent, String response) {
		this.parent = parent;
		this.response = response;
	}
	
	final SendCallback parent;
	final String response;
	
	/**
	 * Requires waitingChatBean. It is set to -101 and saved, and an adapter is ensured. The server
	 * "msg" is shown if present, then endSending runs.
	 */
	public final void run() {
		// The state is set on waitingChatBean itself, the object DetailMergeRunnable removes from
		// messageDetailBean's chats, so the adapter update below shows it as failed.
		this.parent.detail.waitingChatBean.setSendState(ChatBean.TYPE_SEND_FAILED);
		this.parent.detail.saveSendState(this.parent.detail.waitingChatBean);
		this.parent.detail.saveLatestMessage();
		if (this.parent.detail.chatAdapter == null) {
			this.parent.detail.chatAdapter = new ChatMessageAdapter(this.parent.detail,this.parent.detail.messageDetailBean);
		} else {
			this.parent.detail.chatAdapter.updateMessageDetail(this.parent.detail.messageDetailBean);
		}
		final String msg = JsonParser.getMsg(this.response);
		if (!TextUtils.isEmpty(msg)) {
			BaseActivity.showMessage(msg, this.parent.detail);
		}
		this.parent.detail.endSending();
	}
}
