/*
 * Caches one lecture row's views; followButton and actionLayout also carry the row's MoreLecItem
 * as their tag for the click listener.
 */
package com.sl.ixdaza.ui.adapter;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sl.ixdaza.engine.control.ImageViewURL;

final class MoreLecViewHolder {
	ImageViewURL avatarView;
	TextView nicknameView;
	TextView introView;
	TextView subCountView;
	TextView pushCountView;
	TextView pushRateView;
	TextView lastPushTimeView;
	Button followButton;
	LinearLayout actionLayout;
}
