/*
 * Backs a list of MyChargeJinBean entries, one row per bean in the order they were added. getView
 * inflates my_attention_item only when no recycled view is given, and caches its widgets in a
 * ChargeViewHolder stored as the view's tag. Each row's renew and buy views share one
 * ChargeClickListener. Both views carry the row's bean as their tag, which the listener reads back
 * to tell which entry was tapped.
 */
package com.sl.ixdaza.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.sl.ixdaza.R;
import com.sl.ixdaza.engine.util.TimeFormatter;
import com.sl.ixdaza.ui.bean.MyChargeJinBean;

import java.util.ArrayList;
import java.util.List;

public final class ChargeAdapter extends BaseAdapter
{
	/**
	 * 
	 * 点击事件
	 */
	private View.OnClickListener clickListener = new ChargeClickListener(this);
	
	
	private List<MyChargeJinBean> items;
	
	/**
	 * Package-visible so that ChargeClickListener can start activities through it.
	 */
	Activity activity;
	
	@Override
	public final Object getItem(int position)
	{
		return getItemAt(position);
	}
	/***
	 * 
	 * 	初始化
	 */
	public ChargeAdapter(Activity activity)
	{
		this.activity = activity;
		items = new ArrayList<MyChargeJinBean>();
	}
	/***
	 * 添加Item数据
	 */
	public final void addItem(MyChargeJinBean item)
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
	private MyChargeJinBean getItemAt(int position)
	{
		// A position at or past the end gives null instead of throwing; a negative position still
		// reaches List.get.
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
		ChargeViewHolder holder;
		
		// Only a missing convertView triggers inflation and lookups; a recycled row reuses the
		// holder kept in its tag.
		if (null == convertView)
		{
			holder = new ChargeViewHolder();
			convertView = activity.getLayoutInflater().inflate(R.layout.my_attention_item, null);
			
			holder.nameView = (TextView) convertView.findViewById(R.id.lecture_nickname);
			holder.daysView = (TextView) convertView.findViewById(R.id.charge_total_days);
			holder.startTimeView = (TextView) convertView.findViewById(R.id.feedback_item_date);
			holder.renewView = (TextView) convertView.findViewById(R.id.charge_renew);
			holder.buyButton = (Button) convertView.findViewById(R.id.charge_item_button);
			holder.daysLabel = (TextView) convertView.findViewById(R.id.charge_total_days_label);
			holder.daysUnitLabel = (TextView) convertView.findViewById(R.id.charge_total_days_unit_label);
			holder.buyButton = (Button) convertView.findViewById(R.id.charge_buy);
			
			holder.renewView.setOnClickListener(clickListener);
			holder.buyButton.setOnClickListener(clickListener);
			
			convertView.setTag(holder);
		}
		else
		{
			holder = (ChargeViewHolder)convertView.getTag();
		}
		
		MyChargeJinBean item = getItemAt(position);
		
		// The tags are set again on every bind, because a recycled row moves between beans.
		holder.renewView.setTag(item);
		holder.buyButton.setTag(item);
		holder.nameView.setText(item.getName());
		long serverTime = item.getServerTime();
		// Remaining time in milliseconds is measured against the bean's server time, not the
		// device clock. 86400000 ms is one day, and the division truncates. Example: 1.5 days left
		// gives 1. A difference of 0 or less gives -1, which hides both day labels and shows the
		// expired text.
		long diff = item.getExpireTime() - serverTime;
		long days = diff > 0 ? (diff / (86400000)) : -1;
		if (days == -1)
		{
			holder.daysLabel.setVisibility(View.GONE);
			holder.daysUnitLabel.setVisibility(View.GONE);
			holder.daysView.setText("已经过期");
		}
		else
		{
			holder.daysLabel.setVisibility(View.VISIBLE);
			holder.daysUnitLabel.setVisibility(View.VISIBLE);
			holder.daysView.setText(String.valueOf(days));
		}
		holder.startTimeView.setText(TimeFormatter.formatTime(item.getStartTime()));
		
		return convertView;
	}
}
