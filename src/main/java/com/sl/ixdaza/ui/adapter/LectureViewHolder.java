/*
 * Caches one lecture center row's views, found once when the row is inflated and reused on every
 * later bind.
 */
package com.sl.ixdaza.ui.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class LectureViewHolder {
	TextView typeTag;
	ImageView recommendIcon;
	TextView updateTimeView;
	LinearLayout picLayout;
	TextView picCountView;
	LinearLayout likeLayout;
	TextView likeCountView;
	TextView contentView;
}
