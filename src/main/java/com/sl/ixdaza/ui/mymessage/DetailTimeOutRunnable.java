/*
 * Handles a timed-out history request on chatHandler: shows the request-failed message, stops the
 * refresh, and ends the send cycle if the pending chat is still at TYPE_SEND_SUCCESS_UNKNOW_ID.
 * Nothing is saved.
 */
package com.sl.ixdaza.ui.mymessage;

import com.ixdaza.subscribe.BaseActivity;
import com.ixdaza.subscribe.R;
import com.sl.ixdaza.ui.bean.ChatBean;

final class DetailTimeOutRunnable implements Runnable {
	DetailTimeOutRunnable(DetailCallback parent) {
		this.parent = parent;
	}
	
	final DetailCallback parent;
	
	public final void run() {
		BaseActivity.showMessageRes(R.string.req_failed,parent.detail);
		parent.detail.ptrListView.onRefreshComplete();
		if (parent.detail.waitingChatBean != null && parent.detail.waitingChatBean.getSendState() == ChatBean.TYPE_SEND_SUCCESS_UNKNOW_ID) {
			parent.detail.endSending();
		}
	}
}
