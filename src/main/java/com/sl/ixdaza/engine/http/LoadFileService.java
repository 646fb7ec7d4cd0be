/*
 * Service that starts resumable media downloads and holds the current bean and byte counts that
 * DownloadTask updates. startLoad uses the bean's saved sizes to decide whether the file is
 * already complete. If not, it reports the saved percentage, marks the bean as downloading and
 * runs a DownloadTask from the saved offset. onBind returns null, so the service cannot be bound.
 */
package com.sl.ixdaza.engine.http;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.os.Message;
import android.os.StatFs;

import com.ixdaza.subscribe.RefreshFlags;
import com.sl.ixdaza.ui.bean.SoundMessBean;

/**
 * 下载音频或视频服务
 */
public class LoadFileService extends Service {
	// 视频缓存主目录
	public static final String resVideoDir = RefreshFlags.basePath + "ResVideo/";
	// 文件总大小
	int totalSize;
	// 当前下载大小
	long loadedSize;
	// 当前下载的媒体信息
	SoundMessBean soundMess;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	public static long getAvailableStorage() {
		// Free space on external storage in bytes, computed as free blocks times block size. For
		// example, 1000 blocks of 4096 bytes give 4096000.
		StatFs stat = new StatFs(Environment.getExternalStorageDirectory()
				.getPath());
		// 获取block的SIZE
		long blockSize = stat.getBlockSize();
		// 可使用的Block的数量
		long availableBlocks = stat.getAvailableBlocks();
		// 计算出可用空间大小，B字节单位
		return availableBlocks * blockSize;
	}

	// 开始下载
	public final void startLoad(SoundMessBean mess) {
		// A null bean is ignored. Otherwise the bean becomes the service's current one, which any
		// running DownloadTask also reads through the service.
		if (mess != null) {
			soundMess = mess;
			long tmpLoadedSize = soundMess.getLoadedSize();
			long fileSize = soundMess.getFileSize();
			// 是否之前有下载过。
			if (fileSize > 0 && tmpLoadedSize >= fileSize) {
				// 已下载完成
				soundMess.setLoadState(2);
				if (soundMess.getMyHandler() != null) {
					Message m = new Message();
					Bundle b = new Bundle();
					b.putString("error", "");
					b.putInt("progress", 100);
					m.setData(b);
					soundMess.getMyHandler().sendMessage(m);
				}
				// 已下载完成的不再重新下载
				return;
			} else {
				int progress = 0;
				if (fileSize > 0) {
					// Example: 300 of 1200 bytes saved gives 25. With no known size it stays 0.
					progress = (int) ((tmpLoadedSize * 100) / fileSize);
				}
				// 未下载完成
				soundMess.setLoadState(0);
				if (soundMess.getMyHandler() != null) {
					Message m = new Message();
					Bundle b = new Bundle();
					b.putString("error", "");
					b.putInt("progress", progress);
					m.setData(b);
					soundMess.getMyHandler().sendMessage(m);
				}
			}

			String vUrl = mess.getSoundUrl();
			// Resumes at the saved loaded size; 0 starts from the beginning.
			long startR = mess.getLoadedSize();
			if (soundMess != null) {
				DownloadTask task = new DownloadTask(LoadFileService.this);
				// 下载中
				soundMess.setLoadState(1);
				// Sends a loading flag under its own key, separate from the progress messages.
				if (soundMess.getMyHandler() != null) {
					Message m = new Message();
					Bundle b = new Bundle();
					b.putString("error", "");
					b.putInt("loading", 1);
					m.setData(b);
					soundMess.getMyHandler().sendMessage(m);
				}
				// Runs only after the state is set to 1, which the download loop needs in order to
				// keep reading.
				task.execute(vUrl, String.valueOf(startR));
			}
		}
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
	}

}
