/*
 * Feeds the lecture center list from its own list of LecCenterItemBean, filled by addItem and
 * emptied by clear. getView inflates item_lecture_center once per new row and caches its views in
 * a LectureViewHolder stored as the view's tag. On every bind it resets each view's visibility,
 * text and colour from the item, and link items (type 2) get a trailing icon drawn through
 * LectureImageGetter. Neither addItem nor clear redraws the list; callers notify.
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
import com.sl.ixdaza.ui.bean.LecCenterItemBean;

import java.util.ArrayList;
import java.util.List;

public final class LectureCenterAdapter extends BaseAdapter {
	Activity activity;
	private List<LecCenterItemBean> beans;
	/**
	 * Created with the adapter and reused for every bind; it reads the activity's resources
	 * through this adapter.
	 */
	private final Html.ImageGetter imageGetter = new LectureImageGetter(this);

	public LectureCenterAdapter(Activity activity) {
		this.activity = activity;
		beans = new ArrayList<LecCenterItemBean>();
	}

	/**
	 * Skips an item whose messageId is already in the list, found by a linear scan: adding ids 5,
	 * 7, 5 keeps two rows, and the second 5 is dropped even if its content differs.
	 */
	public final void addItem(LecCenterItemBean item) {
		int id = item.getMessageId();
		boolean existed = false;
		for (int i = 0, size = beans.size(); i < size; i++) {
			if (beans.get(i).getMessageId() == id) {
				existed = true;
				break;
			}
		}
		if (!existed) {
			beans.add(item);
		}
	}

	public final void clear() {
		beans.clear();
	}

	@Override
	public final int getCount() {
		return beans.size();
	}

	public final LecCenterItemBean getItemAt(int pos) {
		// Returns null for a position at or past the end; a negative position still throws from
		// List.get.
		return pos < beans.size() ? beans.get(pos) : null;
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
		LectureViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new LectureViewHolder();
			convertView = activity.getLayoutInflater().inflate(
					R.layout.item_lecture_center, null);
			viewHolder.typeTag = (TextView) convertView
					.findViewById(R.id.type_tag);
			viewHolder.recommendIcon = (ImageView) convertView
					.findViewById(R.id.recommend_icon);
			viewHolder.updateTimeView = (TextView) convertView
					.findViewById(R.id.update_time_view);
			viewHolder.picLayout = (LinearLayout) convertView
					.findViewById(R.id.pic_layout);
			viewHolder.picCountView = (TextView) convertView
					.findViewById(R.id.pic_count_view);
			viewHolder.likeLayout = (LinearLayout) convertView
					.findViewById(R.id.like_layout);
			viewHolder.likeCountView = (TextView) convertView
					.findViewById(R.id.like_count_view);
			viewHolder.contentView = (TextView) convertView
					.findViewById(R.id.content_view);
			// The holder rides on the view's tag, so a recycled view skips every findViewById
			// call.
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (LectureViewHolder) convertView.getTag();
		}
		LecCenterItemBean item = getItemAt(pos);

		if (item.getType() == 1) {
			viewHolder.typeTag.setVisibility(View.VISIBLE);
		} else {
			viewHolder.typeTag.setVisibility(View.GONE);
		}

		if (item.getIsRecommended() == 1) {
			viewHolder.recommendIcon.setVisibility(View.VISIBLE);
		} else {
			viewHolder.recommendIcon.setVisibility(View.GONE);
		}

		// A picture count of zero or below hides the picture badge; otherwise the count is shown,
		// so 3 shows "3".
		if (item.getPicCount() <= 0) {
			viewHolder.picLayout.setVisibility(View.GONE);
		} else {
			viewHolder.picLayout.setVisibility(View.VISIBLE);
			viewHolder.picCountView.setText(String.valueOf(item.getPicCount()));
		}

		// The like area is made visible on every bind whatever the count, so a count of 0 shows
		// "0".
		viewHolder.likeLayout.setVisibility(View.VISIBLE);
		viewHolder.likeCountView.setText(String.valueOf(item.getLikeCount()));

		if (item.getType() == 1) {
			viewHolder.typeTag.setVisibility(View.VISIBLE);
			viewHolder.contentView.setText(Html.fromHtml(item
					.getContentForList()));
		} else if (item.getType() == 2) {
			viewHolder.typeTag.setVisibility(View.VISIBLE);
			viewHolder.contentView
					.setText(Html.fromHtml(
							item.getContentForList()
									+ "&nbsp;&nbsp;<img src=\""
									+ R.drawable.ic_link + "\" />", imageGetter,
							null));
		} else {
			viewHolder.typeTag.setVisibility(View.GONE);
			viewHolder.contentView.setText(Html.fromHtml(item
					.getContentForList()));
		}
		viewHolder.updateTimeView.setText(item.getUpdateTime());

		// Read and unread rows differ only in text colour; all five coloured views are set in both
		// branches, so a recycled row never keeps the previous item's colour.
		if (item.isReaded()) {
			viewHolder.typeTag.setTextColor(activity.getResources().getColor(
					R.color.message_content_read));
			viewHolder.picCountView.setTextColor(activity.getResources()
					.getColor(R.color.message_content_read));
			viewHolder.likeCountView.setTextColor(activity.getResources()
					.getColor(R.color.message_content_read));
			viewHolder.contentView.setTextColor(activity.getResources()
					.getColor(R.color.message_content_read));
			viewHolder.updateTimeView.setTextColor(activity.getResources()
					.getColor(R.color.message_content_read));
		} else {
			viewHolder.typeTag.setTextColor(activity.getResources().getColor(
					R.color.message_content_unread));
			viewHolder.picCountView.setTextColor(activity.getResources()
					.getColor(R.color.message_content_unread));
			viewHolder.likeCountView.setTextColor(activity.getResources()
					.getColor(R.color.message_content_unread));
			viewHolder.contentView.setTextColor(activity.getResources()
					.getColor(R.color.message_content_unread));
			viewHolder.updateTimeView.setTextColor(activity.getResources()
					.getColor(R.color.message_content_unread));
		}
		return convertView;
	}
}
