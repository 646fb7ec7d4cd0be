/*
 * Holds lecture search results in arrival order for the search list and renders each SearchLecbean
 * into a lecture_center_item row. SearchResultHandler fills it through addItem and clears it when
 * a new first page arrives. getView recycles rows through a SearchLecViewHolder kept as the view
 * tag, and binds the avatar, nickname, subCount, pushMsgCount, pushMsgRate and lastPushTime of
 * each bean.
 */
package com.sl.ixdaza.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sl.ixdaza.R;
import com.sl.ixdaza.engine.control.ImageViewURL;
import com.sl.ixdaza.engine.util.image.ImageLoader;
import com.sl.ixdaza.ui.bean.SearchLecbean;

import java.util.ArrayList;
import java.util.List;

public final class SearchLecAdapter extends BaseAdapter
{
	/**
	 * Neither addItem nor clear notifies the list view, so callers follow a change with
	 * notifyDataSetChanged, as SearchResultHandler does.
	 */
	private List<SearchLecbean> items;
	
	private Activity activity;
	
	@Override
	public final Object getItem(int position)
	{
		return getItemAt(position);
	}
	/***
	 * 初始化
	 */
	public SearchLecAdapter(Activity activity)
	{
		this.activity = activity;
		items = new ArrayList<SearchLecbean>();
	}
	/***
	 * 添加Item数据
	 */
	public final void addItem(SearchLecbean item)
	{
		items.add(item);
	}
	/***
	 * 清空 
	 */
	public final void clear()
	{
		items.clear();
	}
	
	@Override
	public final int getCount()
	{
		return items.size();
	}
	/***
	 * 获取该条目的值
	 */
	public final SearchLecbean getItemAt(int position)
	{
		// Public, unlike getItemAt in the other adapters; a position at or past the end gives
		// null.
		return position < items.size() ? items.get(position) : null;
	}

	@Override
	public final long getItemId(int position)
	{
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		SearchLecViewHolder holder;
		if (null == convertView)
		{
			holder = new SearchLecViewHolder();
			convertView = activity.getLayoutInflater().inflate(R.layout.lecture_center_item, null);
			holder.avatar = (ImageViewURL) convertView.findViewById(R.id.lecture_avatar);
			holder.nickname = (TextView) convertView.findViewById(R.id.lecture_nickname);
			holder.subCount = (TextView) convertView.findViewById(R.id.lecture_center_attention);
			holder.pushCount = (TextView) convertView.findViewById(R.id.lecture_center_click);
			holder.pushRate = (TextView) convertView.findViewById(R.id.lecture_center_deal);
			holder.lastPushTime = (TextView) convertView.findViewById(R.id.lecture_center_last_push);
			convertView.setTag(holder);
		}
		else
		{
			holder = (SearchLecViewHolder)convertView.getTag();
		}
		
		SearchLecbean item = getItemAt(position);
		// The avatar URL may be an empty string, since SearchResultHandler stores one when the
		// JSON field is null or absent.
		ImageLoader.getInstance().display(item.getAvatarUrl(), holder.avatar);

		holder.nickname.setText(item.getNickName());
		holder.subCount.setText(String.valueOf(item.getSubCount()));
		holder.pushCount.setText(String.valueOf(item.getPushMsgCount()));
		// The rate is shown with a per-day suffix; for example, 3 is displayed as "3/天".
		holder.pushRate.setText(String.valueOf(item.getPushMsgRate()) + "/天");
		holder.lastPushTime.setText(item.getLastPushTime());
		
		return convertView; 
	}
}
