/*
 * The page's chats are reversed in place before use, then either become the whole bean or are
 * joined to its existing list, which chatBeans aliases, so edits through either name change both.
 * Lecture id, name and avatar are copied from every valid page. After joining, a pending chat at
 * TYPE_SEND_SUCCESS_UNKNOW_ID is settled and the conversation is saved and redrawn.
 */
package com.sl.ixdaza.ui.mymessage;

import com.sl.ixdaza.ui.bean.ChatBean;
import com.sl.ixdaza.ui.bean.MessageDetailBean;

import java.util.Collections;
import java.util.List;

/**
 * Merges one history page into the detail's chat list on chatHandler.
 */
final class DetailMergeRunnable implements Runnable {
	DetailMergeRunnable(DetailCallback parent, MessageDetailBean bean) {
		this.parent = parent;
		this.result = bean;
	}
	
	final DetailCallback parent;
	final MessageDetailBean result;
	
	public final void run() {
		
		// A null bean, a lectureId of zero or less, or no chats counts as an empty page: only the
		// spinner stops, and nothing is saved, redrawn or settled.
		if (result == null || result.getLectureId() <= 0 || result.getChats() == null || result.getChats().isEmpty()) {
			parent.detail.ptrListView.onRefreshComplete();
			return;
		}
		
		if (parent.detail.messageDetailBean == null) {
			if (result.getChats() != null) {
				Collections.reverse(result.getChats());
			}
			parent.detail.messageDetailBean = result;
		} else {
			parent.detail.messageDetailBean.setLectureId(result.getLectureId());
			parent.detail.messageDetailBean.setLectureName(result.getLectureName());
			parent.detail.messageDetailBean.setLectureAvatar(result.getLectureAvatar());
			if (result.getChats() != null) {
				Collections.reverse(result.getChats());
			}
			// When the bean has no chat list yet, the page's list is installed both here and in
			// the bean, so later merges extend the same list.
			parent.detail.chatBeans = parent.detail.messageDetailBean.getChats();
			if (parent.type == 1) {
				if (parent.detail.chatBeans == null) {
					parent.detail.chatBeans = result.getChats();
					parent.detail.messageDetailBean.setChats(parent.detail.chatBeans);
				} else {
				
					// 去掉无效的发件箱短消息
					List<ChatBean> list = result.getChats();
					if (list != null) {
						for (int i = 0; i < list.size(); i++) {
							ChatBean chat = list.get(i);
							// For each incoming chat, at most one existing chat with
							// TYPE_SEND_SUCCESS and the same userLectureMessageId is removed.
							// Example: existing [A(id 7, sent), C(id 8, failed)] with page [B(id
							// 7)] becomes [C, B].
							for (int j = 0; j < parent.detail.chatBeans.size(); j++) {
								ChatBean existing = parent.detail.chatBeans.get(j);
								if (existing.getSendState() == ChatBean.TYPE_SEND_SUCCESS && chat.getUserLectureMessageId() == existing.getUserLectureMessageId()) {
									parent.detail.chatBeans.remove(j);
									break;
								}
							}
						}
						// The whole page goes after every chat that was kept, including unsent
						// ones.
						parent.detail.chatBeans.addAll(list);
					}
				}
			} else {
				if (parent.detail.chatBeans == null) {
					parent.detail.chatBeans = result.getChats();
					parent.detail.messageDetailBean.setChats(parent.detail.chatBeans);
				} else {
					// Any type other than 1 puts the page before the existing chats.
					parent.detail.chatBeans.addAll(0, result.getChats());
				}
				parent.detail.autoScroll = false;
			}
		}
		
		// A pending chat at send state -100 is removed and endSending is called. saveConversation,
		// the save and the redraw run in every case.
		if (parent.detail.waitingChatBean != null && parent.detail.waitingChatBean.getSendState() == ChatBean.TYPE_SEND_SUCCESS_UNKNOW_ID) {
			parent.detail.messageDetailBean.getChats().remove(parent.detail.waitingChatBean);
			parent.detail.endSending();
		}
		parent.detail.saveConversation();
		parent.detail.saveLatestMessage();
		parent.detail.refreshChatView();
	}
}
