/*
 * Holds feedback entries in the order they were added and renders each as a feedback_item row
 * showing its creation time and content. Rows are recycled through a FeedbackViewHolder kept as
 * the view's tag, so the two TextViews are looked up only when a row is first inflated.
 */
package com.sl.ixdaza.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sl.ixdaza.R;
import com.sl.ixdaza.ui.bean.FeedbackItemBean;

import java.util.ArrayList;
import java.util.List;

public final class FeedbackAdapter extends BaseAdapter
{

	private List<FeedbackItemBean> items;
	
	private Activity activity;
	
	@Override
	public final Object getItem(int position)
	{
		return getItemAt(position);
	}
	
	public FeedbackAdapter(Activity activity)
	{
		this.activity = activity;
		items = new ArrayList<FeedbackItemBean>();
	}

	public final void addItem(FeedbackItemBean item)
	{
		items.add(item);
	}
	
	public final void clear()
	{
		items.clear();
	}

	@Override
	public final int getCount()
	{
		return items.size();
	}

	private FeedbackItemBean getItemAt(int position)
	{
		// A position at or past the list size yields null rather than an exception.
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
		FeedbackViewHolder viewHolder;
		// convertView is null only when the list has no row to recycle; then the holder is built
		// and stored in the tag.
		if (null == convertView)
		{
			viewHolder = new FeedbackViewHolder();
			convertView = activity.getLayoutInflater().inflate(R.layout.feedback_item, null);
			
			viewHolder.dateView = (TextView) convertView.findViewById(R.id.feedback_item_date);
			viewHolder.contentView = (TextView) convertView.findViewById(R.id.feedback_item_content);
			
			convertView.setTag(viewHolder);
		}
		else
		{
			viewHolder = (FeedbackViewHolder)convertView.getTag();
		}
		
		FeedbackItemBean item = getItemAt(position);
		
		// Both texts are set on every bind, so a recycled row never keeps the previous entry's
		// text.
		viewHolder.dateView.setText(item.getCreateTime());
		viewHolder.contentView.setText(item.getContent());
		
		return convertView;
	}
}
