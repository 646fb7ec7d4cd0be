package com.sl.ixdaza.ui.mymessage;

import android.widget.ListView;

import com.sl.ixdaza.engine.control.pulltorefreshlibrary.RefreshCallbacks;

final class PullRefreshListener implements RefreshCallbacks<ListView> {
	PullRefreshListener(MyMessageDetail detail) {
		this.detail = detail;
	}
	final MyMessageDetail detail;
	
	/**
	 * Starting a refresh requests the chats older than the first sent one with type 2. Finishing
	 * requests the chats newer than the last sent one with type 1.
	 */
	public final void onRefreshStarted() {
		detail.requestHistory(detail.getFirstSentMessageId(), 2);
	}
	
	public final void onRefreshFinished() {
		detail.requestHistory(detail.getLastSentMessageId(), 1);
	}
}
