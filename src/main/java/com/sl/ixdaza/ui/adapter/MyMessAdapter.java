/*
 * Feeds a list of the user's messages from its own MyMessItemBean list, skipping repeated message
 * ids on add. getView inflates item_my_mess once per new row and caches its views in a
 * MyMessViewHolder on the view's tag. On each bind it then sets nickname, counts, content,
 * recommend icon, time and text colour from the item, and link items (type 2) end with an icon
 * resolved through MyMessImageGetter. Read and unread colours differ only when the adapter is
 * read-only and the user's setting asks for it.
 */
package com.sl.ixdaza.ui.adapter;

import android.app.Activity;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdaza.subscribe.R;
import com.ixdaza.subscribe.UserSession;
import com.sl.ixdaza.engine.control.ImageViewURL;
import com.sl.ixdaza.ui.bean.MyMessItemBean;

import java.util.ArrayList;
import java.util.List;

public final class MyMessAdapter extends BaseAdapter {
	Activity activity;
	private List<MyMessItemBean> items;
	/**
	 * Fixed at construction; together with the user's setting it decides whether read items get
	 * the read colour.
	 */
	private boolean readOnly = false;
	private final Html.ImageGetter imageGetter = new MyMessImageGetter(this);
	
	public MyMessAdapter(Activity activity, boolean readOnly) {
		this.activity = activity;
		items = new ArrayList<MyMessItemBean>();
		this.readOnly = readOnly;
	}

	/**
	 * A linear scan by messageId drops a second item whose id is already present, so ids 4, 4, 9
	 * give two rows. Nothing is redrawn until the caller notifies.
	 */
	public final void addItem(MyMessItemBean item) {
		int id = item.getMessageId();
		boolean existed = false;
		for (int i = 0, size = items.size(); i < size; i++) {
			if (items.get(i).getMessageId() == id) {
				existed = true;
				break;
			}
		}
		if (!existed) {
			items.add(item);
		}
	}
	
	public final void clear() {
		items.clear();
	}
	
	@Override
	public final int getCount() {
		return items.size();
	}

	public final MyMessItemBean getItemAt(int pos) {
		// Returns null at or past the end; a negative position throws from List.get.
		return pos < items.size() ? items.get(pos) : null;
	}
	
	@Override
	public final Object getItem(int pos) {
		return getItemAt(pos);
	}

	@Override
	public final long getItemId(int pos) {
		return pos;
	}

	@Override
	public final View getView(int pos, View convertView, ViewGroup parent) {
		MyMessViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new MyMessViewHolder();
			convertView = activity.getLayoutInflater().inflate(R.layout.item_my_mess, null);
			viewHolder.timeView = (TextView) convertView.findViewById(R.id.update_time_view);
			viewHolder.avatarView = (ImageViewURL) convertView.findViewById(R.id.avatar_view);
			viewHolder.nicknameView = (TextView) convertView.findViewById(R.id.nickname_view);
			viewHolder.picLayout = (LinearLayout) convertView.findViewById(R.id.pic_layout);
			viewHolder.picCountView = (TextView) convertView.findViewById(R.id.pic_count_view);
			viewHolder.likeCountView = (TextView) convertView.findViewById(R.id.like_count_view);
			viewHolder.contentView = (TextView) convertView.findViewById(R.id.content_view);
			viewHolder.typeTag = (TextView) convertView.findViewById(R.id.type_tag);
			viewHolder.recommendIcon = (ImageView) convertView.findViewById(R.id.mess_recommend_icon);
			// The holder stored as the tag is what lets a recycled view skip the lookups above.
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (MyMessViewHolder) convertView.getTag();
		}
		MyMessItemBean item = getItemAt(pos);
		
		viewHolder.nicknameView.setText(item.getNickName());

		// A picture count of zero or below hides the picture badge.
		if (item.getPicCount() <= 0) {
			viewHolder.picLayout.setVisibility(View.GONE);
		} else {
			viewHolder.picLayout.setVisibility(View.VISIBLE);
			viewHolder.picCountView.setText(String.valueOf(item.getPicCount()));
		}
		
		viewHolder.likeCountView.setText(String.valueOf(item.getLikeCount()));
		
		// Type 1 shows the tag, type 2 shows it and appends the link icon, and any other type
		// hides the tag.
		if (item.getType() == 1) {
			viewHolder.typeTag.setVisibility(View.VISIBLE);
			viewHolder.contentView.setText(Html
					.fromHtml(item.getContentForList()));
		} else if (item.getType() == 2) {
			viewHolder.typeTag.setVisibility(View.VISIBLE);
			// The img src is the ic_link resource id written in decimal, which imageGetter parses
			// back into a drawable.
			viewHolder.contentView
					.setText(Html
							.fromHtml(
									item.getContentForList()
											+ "&nbsp;&nbsp;<img src=\""
											+ R.drawable.ic_link + "\" />",
									imageGetter, null));
		} else {
			viewHolder.typeTag.setVisibility(View.GONE);
			viewHolder.contentView.setText(Html
					.fromHtml(item.getContentForList()));
		}
		
		// Visibility is set both ways on each bind so a reused row drops a stale icon.
		if (item.getIsRecommended() == 1) {
			viewHolder.recommendIcon.setVisibility(View.VISIBLE);
		} else {
			viewHolder.recommendIcon.setVisibility(View.GONE);
		}
		
		viewHolder.timeView.setText(item.getUpdateTime());
		
		// Every coloured view is set on each bind, so a recycled row never keeps an old colour.
		// 已读未读是否区分显示，按当前的“已读消息设置”
		if (readOnly && UserSession.isShowReadAndNoRead(activity)) {
			if (item.isReaded()) {
				viewHolder.likeCountView.setTextColor(activity.getResources().getColor(
						R.color.message_content_read));
				viewHolder.typeTag.setTextColor(activity.getResources().getColor(
						R.color.message_content_read));
				viewHolder.contentView.setTextColor(activity.getResources().getColor(
						R.color.message_content_read));
				viewHolder.timeView.setTextColor(activity.getResources().getColor(
						R.color.message_content_read));
				viewHolder.nicknameView.setTextColor(activity.getResources().getColor(
						R.color.message_content_read));
			} else {
				viewHolder.likeCountView.setTextColor(activity.getResources().getColor(
						R.color.message_content_unread));
				viewHolder.typeTag.setTextColor(activity.getResources().getColor(
						R.color.message_content_unread));
				viewHolder.contentView.setTextColor(activity.getResources().getColor(
						R.color.message_content_unread));
				viewHolder.timeView.setTextColor(activity.getResources().getColor(
						R.color.message_content_unread));
				viewHolder.nicknameView.setTextColor(activity.getResources().getColor(
						R.color.message_content_unread));
			} 
		} else {
			viewHolder.likeCountView.setTextColor(activity.getResources().getColor(
					R.color.message_content_unread));
			viewHolder.typeTag.setTextColor(activity.getResources().getColor(
					R.color.message_content_unread));
			viewHolder.contentView.setTextColor(activity.getResources().getColor(
					R.color.message_content_unread));
			viewHolder.timeView.setTextColor(activity.getResources().getColor(
					R.color.message_content_unread));
			viewHolder.nicknameView.setTextColor(activity.getResources().getColor(
					R.color.message_content_unread));
		}
		
		return convertView;
	}

}
