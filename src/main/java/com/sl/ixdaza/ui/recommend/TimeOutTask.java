package com.sl.ixdaza.ui.recommend;

import com.sl.ixdaza.engine.util.StringCodec;

/**
 * After a timeout, this stops the spinner and replays the cached first page (a timed-out load-more
 * only steps the page back). The timeout toast was already shown by the activity.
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
				// 缓存只有第一页：加载更多没拿到的这页，页码退回，不追加缓存
				activity.myLectureList.stopLoadMore();
				activity.pageNumber --;
				activity.loading = false;
				break;
			}
			activity.handleResult(StringCodec.xorEncode(activity.prefs.getString(("MyOderMyLec"), activity)), 0);
			break;
		case 1:
			if(activity.pageNumber == 1) {
				activity.moreLectureList.onRefreshComplete();
			} else {
				// 缓存只有第一页：加载更多没拿到的这页，页码退回，不追加缓存
				activity.moreLectureList.stopLoadMore();
				activity.pageNumber --;
				activity.loading = false;
				break;
			}
			activity.handleResult(StringCodec.xorEncode(activity.prefs.getString(("MyOderMoreLec"), activity)), 1);
			break;
		default:break;
		}
	}

}
