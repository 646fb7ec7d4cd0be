package com.sl.ixdaza.ui.mymessage;

import com.sl.ixdaza.ui.bean.ChatBean;

final class DetailFailRunnable implements Runnable {
	DetailFailRunnable(DetailCallback parent) {
		this.parent = parent;
	}
	
	final DetailCallback parent;
	
	/**
	 * Saves and ends the refresh even on failure. A pending chat at -100 also triggers endSending.
	 */
	public final void run() {
		parent.detail.saveLatestMessage();
		parent.detail.ptrListView.onRefreshComplete();
		if (parent.detail.waitingChatBean != null && parent.detail.waitingChatBean.getSendState() == ChatBean.TYPE_SEND_SUCCESS_UNKNOW_ID) {
			parent.detail.endSending();
		}
	}
}
