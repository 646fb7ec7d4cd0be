/*
 * Runs on the activity's handler when a request comes back asking for login: it stops the shown
 * tab's refresh or load-more spinner, replays that tab's cached first page through handleResult,
 * then calls registerDeviceAsync on the activity.
 */
package com.sl.ixdaza.ui.recommend;

import com.sl.ixdaza.engine.util.StringCodec;

final class AskLoginTask implements Runnable {
	
	final MyLecActivity activity;
	
	AskLoginTask(MyLecActivity activity) {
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
		activity.registerDeviceAsync(activity);
	}

}
