/*
 * Holds references to one home row's views, from update time and counts to avatar, badge, picture
 * areas and header; it has no logic of its own.
 */
package com.sl.ixdaza.ui.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sl.ixdaza.engine.control.ImageViewURL;

final class HomeViewHolder {
	TextView updateTimeView;
	TextView likeCountView;
	TextView contentView;
	TextView nicknameView;
	ImageViewURL avatarView;
	ImageView badgeView;
	LinearLayout picLayout;
	LinearLayout picContainer;
	LinearLayout picCountLayout;
	TextView picCountView;
	RelativeLayout headerLayout;
}
