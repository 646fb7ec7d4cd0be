/*
 * Plain holder for the widgets of one lecture row: an avatar image, several text views, a button
 * and a layout. It has no behavior of its own.
 */
package com.sl.ixdaza.ui.adapter;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sl.ixdaza.engine.control.ImageViewURL;

final class LectureItemHolder
{
	
	ImageViewURL avatar;
	
	TextView lastPushTime;
	
	TextView nickname;
	
	TextView numberLabel;
	
	TextView subCount;
	
	Button lectureButton;
	
	TextView introduce;
	
	TextView pushCount;
	
	TextView pushRate;
	
	LinearLayout layout;
}
