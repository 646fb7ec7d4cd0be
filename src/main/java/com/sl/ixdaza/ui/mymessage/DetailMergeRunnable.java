package com.sl.ixdaza.ui.mymessage;

import com.sl.ixdaza.ui.bean.ChatBean;
import com.sl.ixdaza.ui.bean.MessageDetailBean;

import java.util.Collections;
import java.util.List;

/**
 * Merges one history page into the detail's chat list on handler2.
 */
final class DetailMergeRunnable implements Runnable {
	DetailMergeRunnable(DetailCallback parent, MessageDetailBean bean) {
		this.parent = parent;
		this.result = bean;
	}
	
	final DetailCallback parent;
	final MessageDetailBean result;
	
	public final void run() {
		
		// A null page, a lectureId of 0 or less, or a page with no chats only ends the refresh and
		// leaves the chats unchanged.
		if (result == null || result.getLectureId() <= 0 || result.getChats() == null || result.getChats().isEmpty()) {
			parent.detail.ptrListView.onRefreshComplete();
			return;
		}
		
		if (parent.detail.detail == null) {
			if (result.getChats() != null) {
				// Each page is reversed before use, so stored chats are in the reverse of the
				// server's order.
				Collections.reverse(result.getChats());
			}
			parent.detail.detail = result;
		} else {
			parent.detail.detail.setLectureId(result.getLectureId());
			parent.detail.detail.setLectureName(result.getLectureName());
			parent.detail.detail.setLectureAvatar(result.getLectureAvatar());
			if (result.getChats() != null) {
				Collections.reverse(result.getChats());
			}
			parent.detail.chats = parent.detail.detail.getChats();
			// Type 1 removes local chats in send state -99 that share a userLectureMessageId with
			// the page, then appends the page. Other types prepend the page and clear autoScroll.
			if (parent.type == 1) {
				if (parent.detail.chats == null) {
					parent.detail.chats = result.getChats();
					parent.detail.detail.setChats(parent.detail.chats);
				} else {
				
					// 去掉无效的发件箱短消息
					List<ChatBean> list = result.getChats();
					if (list != null) {
						for (int i = 0; i < list.size(); i++) {
							ChatBean chat = (ChatBean) list.get(i);
							for (int j = 0; j < parent.detail.chats.size(); j++) {
								ChatBean existing = (ChatBean) parent.detail.chats.get(j);
								if (existing.getSendState() == -99 && chat.getUserLectureMessageId() == existing.getUserLectureMessageId()) {
									// At most one local chat is removed per incoming chat.
									parent.detail.chats.remove(j);
									break;
								}
							}
						}
						parent.detail.chats.addAll(list);
					}
				}
			} else {
				if (parent.detail.chats == null) {
					parent.detail.chats = result.getChats();
					parent.detail.detail.setChats(parent.detail.chats);
				} else {
					parent.detail.chats.addAll(0, result.getChats());
				}
				parent.detail.autoScroll = false;
			}
		}
		
		// A pending chat at send state -100 is removed and sendFailed is called. sendSuccessed,
		// the save and the redraw run in every case.
		if (parent.detail.pendingChat != null && parent.detail.pendingChat.getSendState() == -100) {
			parent.detail.detail.getChats().remove(parent.detail.pendingChat);
			parent.detail.sendFailed();
		}
		parent.detail.sendSuccessed();
		parent.detail.saveLatestMessage();
		parent.detail.refreshChatView();
	}
}
