/*
 * Caches the widgets of one charge row, so getView looks them up only when the row is first
 * inflated.
 */
package com.sl.ixdaza.ui.adapter;

import android.widget.Button;
import android.widget.TextView;

//定义控件
final class ChargeViewHolder
{	
	TextView nameView;
	
	TextView daysView;
	
	TextView startTimeView;
	
	TextView renewView;
	
	TextView daysLabel;
	
	TextView daysUnitLabel;
	
	Button buyButton;
}
