/*
 * Starts MyMessageList from RecommendView's activity when its entry is tapped, ignoring which view
 * was clicked and passing no extras.
 */
package com.sl.ixdaza.ui.recommend;

import android.content.Intent;
import android.view.View;

import com.sl.ixdaza.ui.mymessage.MyMessageList;

//点击我的消息的回调
final class MyMessageClickListener implements View.OnClickListener
{
	final RecommendView view;

	MyMessageClickListener( RecommendView recommendview )
	{
		view = recommendview;
	}

	public final void onClick( View view1 )
	{
		view.activity.startActivity( new Intent( view.activity,
				MyMessageList.class ) );
	}
}
