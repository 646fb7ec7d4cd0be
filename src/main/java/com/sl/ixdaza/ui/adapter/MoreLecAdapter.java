/*
 * Shows lecture rows with a follow button and a tappable area, backed by its own list of
 * MoreLecItem. Every row shares one MoreLecClickListener, which learns the row's item from the tag
 * set on each bind, and follow replies come back through the handler created here. Unlike the
 * message adapters, addItem keeps duplicates.
 */
package com.sl.ixdaza.ui.adapter;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdaza.subscribe.BaseActivity;
import com.ixdaza.subscribe.R;
import com.sl.ixdaza.engine.control.ImageViewURL;
import com.sl.ixdaza.engine.util.image.ImageLoader;
import com.sl.ixdaza.ui.bean.MoreLecItem;

import java.util.ArrayList;
import java.util.List;

public final class MoreLecAdapter extends BaseAdapter {
	BaseActivity activity;
	List<MoreLecItem> items;
	/**
	 * Bound to the looper of the thread that builds the adapter; follow callbacks post their UI
	 * updates to it.
	 */
	Handler handler = new Handler();
	/**
	 * One listener instance serves every row's button and action area.
	 */
	private View.OnClickListener clickListener = new MoreLecClickListener(this);

	public MoreLecAdapter(BaseActivity activity) {
		this.activity = activity;
		items = new ArrayList<MoreLecItem>();
	}

	public final void addItem(MoreLecItem item) {
		items.add(item);
	}

	public final void clear() {
		items.clear();
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	public final MoreLecItem getItemAt(int pos) {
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
		MoreLecViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new MoreLecViewHolder();
			convertView = activity.getLayoutInflater().inflate(
					R.layout.item_more_lec, null);
			viewHolder.avatarView = (ImageViewURL) convertView.findViewById(R.id.avatar_view);
			viewHolder.nicknameView = (TextView) convertView.findViewById(R.id.nickname_view);
			viewHolder.introView = (TextView) convertView.findViewById(R.id.content_view);
			viewHolder.subCountView = (TextView) convertView.findViewById(R.id.sub_count_view);
			viewHolder.pushCountView = (TextView) convertView.findViewById(R.id.push_count_view);
			viewHolder.pushRateView = (TextView) convertView.findViewById(R.id.push_rate_view);
			viewHolder.lastPushTimeView = (TextView) convertView.findViewById(R.id.last_push_time_view);
			viewHolder.followButton = (Button) convertView.findViewById(R.id.follow_button);
			// Listeners are attached only when a row is inflated and recycled rows keep them, so
			// on later binds only the tags need updating.
			viewHolder.followButton.setOnClickListener(clickListener);
			viewHolder.actionLayout = (LinearLayout) convertView.findViewById(R.id.action_layout);
			viewHolder.actionLayout.setOnClickListener(clickListener);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (MoreLecViewHolder) convertView.getTag();
		}
		MoreLecItem item = getItemAt(pos);
		
		// The avatar is loaded by URL through the shared ImageLoader into this row's ImageViewURL.
		ImageLoader.getInstance().display(item.getAvatarUrl(), viewHolder.avatarView);
		viewHolder.nicknameView.setText(item.getNickName());
		viewHolder.introView.setText(item.getIntro());
		viewHolder.subCountView.setText(String.valueOf(item.getSubCount()));
		viewHolder.pushCountView.setText(String.valueOf(item.getPushMsgCount()));
		// The daily push rate is shown with a unit suffix appended to the number.
		viewHolder.pushRateView.setText(String.valueOf(item.getPushMsgRate()) + "条/天");
		viewHolder.lastPushTimeView.setText(item.getLastPushTime());
		
		// Tags are reset on every bind so a recycled row's controls act on the item now shown, not
		// the one shown before.
		viewHolder.followButton.setTag(item);
		viewHolder.actionLayout.setTag(item);
		
		return convertView;
	}
}
