package com.sl.ixdaza.ui.recommend;

import com.sl.ixdaza.engine.util.StringCodec;

/**
 * After a timeout, this stops the spinner and replays the cached first page. The timeout toast was
 * already shown by the activity.
 */
final class TimeOutTask implements Runnable {
	
	final MyLecActivity activity;
	
	TimeOutTask(MyLecActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		switch(activity.tabIndex) {
		case 0:
			if(activity.pageNumber == 1) {
				activity.myLectureList.onRefreshComplete();
			} else {
				activity.myLectureList.stopLoadMore();
			}
			activity.handleResult(StringCodec.xorEncode(activity.prefs.getString(("MyOderMyLec"), activity)), 0);
			break;
		case 1:
			if(activity.pageNumber == 1) {
				activity.moreLectureList.onRefreshComplete();
			} else {
				activity.moreLectureList.stopLoadMore();
			}
			activity.handleResult(StringCodec.xorEncode(activity.prefs.getString(("MyOderMoreLec"), activity)), 1);
			break;
		default:break;
		}
	}

}
