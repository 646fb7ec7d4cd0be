/*
 * Inflates a layout once and caches its child views by resource id in a SparseArray, so repeated
 * findView calls for the same id skip findViewById. The holder sets itself as the root view's tag,
 * which lets a caller get it back from a recycled view.
 */
package com.sl.ixdaza.ui.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;

public final class CommonViewHolder
{
	//上下文
	private Context context;
	//view
	private SparseArray<View> views;
	
	private View rootView;
	
	private int position;

	public CommonViewHolder(Context context, int layoutId, int position)
	{
		this.context = context;
		views = new SparseArray<View>();
		this.position = position;
		rootView = LayoutInflater.from(context).inflate(layoutId, null);
		rootView.setTag(this);
	}
	/**
	 * 通过id找view 
	 */
	public final <T extends View> T findView(int resId)
	{
		// An id of zero or less is rejected before the cache is touched.
		if (resId <= 0)
		{
			throw new IllegalArgumentException("wrong viewId");
		}
		View view = views.get(resId);
		// 不存在则调用用findViewById 生成
		if (view == null)
		{
			view = rootView.findViewById(resId);
			// When the lookup finds no view, null is appended, so the next call for that id
			// searches the layout again.
			views.append(resId, view);
		}
		return (T) view;
	}
	/**
	 * 
	 * 返回rootView 
	 */
	public final View getRootView()
	{
		return rootView;
	}
}
