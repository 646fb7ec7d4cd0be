/*
 * Background service that schedules HeartbeatTask on a static Handler 3 seconds after creation and
 * removes it when destroyed. onBind returns null, so the service can be started but not bound.
 */
package com.sl.ixdaza.engine.util;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

/**
 * 消息后台服务。
 */
public class MessageService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	/** 控制主要执行任务的句柄 */
	public static Handler handler = new Handler();
	
	/** 实际执行的任务 */
	public static Runnable checkRunnable = new HeartbeatTask();

	@Override
	public void onCreate() {
		//3秒后开始执行
		handler.postDelayed(checkRunnable, 3000L);
	}

	@Override
	public void onStart(Intent intent, int startId) {
	}

	@Override
	public void onDestroy() {
		//终止服务时删除执行的任务
		handler.removeCallbacks(checkRunnable);
	}
}
