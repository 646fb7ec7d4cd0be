/*
 * Caches the six widgets of a search result row, which SearchLecAdapter.getView binds on every
 * call.
 */
package com.sl.ixdaza.ui.adapter;

import android.widget.TextView;

import com.sl.ixdaza.engine.control.ImageViewURL;

final class SearchLecViewHolder
{
	ImageViewURL avatar;
	
	TextView nickname;

	TextView subCount;
	
	TextView pushCount;
	
	TextView pushRate;
	
	TextView lastPushTime;
}
