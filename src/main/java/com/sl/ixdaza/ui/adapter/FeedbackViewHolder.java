/*
 * Caches the date and content views of one feedback row.
 */
package com.sl.ixdaza.ui.adapter;

import android.widget.TextView;

final class FeedbackViewHolder
{
	
	TextView dateView;
	
	TextView contentView;

}
