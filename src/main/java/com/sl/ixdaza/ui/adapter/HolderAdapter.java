/*
 * Generic list adapter that keeps items in a caller-supplied list and leaves the binding of each
 * row to the subclass's bindView. getView builds a CommonViewHolder when no view is offered for
 * reuse, and otherwise takes the holder from the reused view's tag. It then binds the item at that
 * position and returns the holder's root view.
 */
package com.sl.ixdaza.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ixdaza.subscribe.R;

import java.util.List;

public abstract class HolderAdapter<T> extends BaseAdapter implements
		View.OnClickListener {
	protected LayoutInflater inflater;
	Context context;
	protected List<T> items;
	protected int layoutId;

	public HolderAdapter(Context context, List<T> items) {
		this.context = context;
		this.items = items;
		this.inflater = LayoutInflater.from(context);
		// Every subclass starts with the shared template row; a different layoutId has to be set
		// before getView creates the first rows.
		layoutId = R.layout.template_pub_item;
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public T getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CommonViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new CommonViewHolder(context, layoutId, position);
		} else {
			viewHolder = (CommonViewHolder) convertView.getTag();
		}
		bindView(viewHolder, getItem(position));
		return viewHolder.getRootView();
	}

	protected abstract void bindView(CommonViewHolder holder, T item);

}
