/*
 * Caches one message row's views, looked up once when MyMessAdapter inflates the row and reused on
 * later binds.
 */
package com.sl.ixdaza.ui.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sl.ixdaza.engine.control.ImageViewURL;

final class MyMessViewHolder {
	TextView timeView;
	ImageViewURL avatarView;
	TextView nicknameView;
	LinearLayout picLayout;
	TextView picCountView;
	TextView likeCountView;
	TextView contentView;
	TextView typeTag;
	ImageView recommendIcon;
}
