/*
 * On a list timeout, shows the timeout message and stops only the spinner of the pending request:
 * the refresh spinner for page 1, the load-more spinner otherwise.
 */
package com.sl.ixdaza.ui.lecture;

import com.ixdaza.subscribe.BaseActivity;
import com.ixdaza.subscribe.R;

final class LectureCenterTimeOutTask implements Runnable {
	final LectureCenterActivity activity;
	LectureCenterTimeOutTask(LectureCenterActivity activity){
		this.activity = activity;
	}
	@Override
	public final void run() {
		BaseActivity.showMessageRes(R.string.network_timeout, activity);
		if(activity.pageNumber==1){
			activity.listView.onRefreshComplete();
		}else{
			activity.listView.stopLoadMore();
		}
	}
}
