/*
 * Downloads one media file for LoadFileService in the background, resuming at a given byte offset.
 * It requests the range from that offset, checks the remaining size against free external storage,
 * then writes into the local file while publishing a percentage. Progress, errors and completion
 * go as Bundle messages to the handler of the service's current SoundMessBean. The loop reads the
 * bean's load state before every chunk, so moving it away from 1 stops the download. Totals and
 * the loaded count live in the service's shared fields.
 */
package com.sl.ixdaza.engine.http;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载文件异步线程
 */
final class DownloadTask extends AsyncTask<String, Integer, String> {
	final LoadFileService service;
	
	DownloadTask(LoadFileService service) {
		super();
		this.service = service;
	}
	/**
	 * params are the URL and the start offset as a decimal string. The returned value is not used
	 * by onPostExecute.
	 */
	protected final String doInBackground(String... params) {
		return downloadFile(params);
	}

	protected final void onPreExecute() {

	}

	/**
	 * Runs on the main thread for each publishProgress call. Only the first value is sent, under
	 * the key progress.
	 */
	protected final void onProgressUpdate(Integer... progress) {
		if (progress != null) {
			if (service.soundMess != null) {
				// read once: the download thread drops the handler when it finishes
				DownloadHandler handler = service.soundMess.getMyHandler();
				if (handler != null) {
					Message m = new Message();
					Bundle b = new Bundle();
					b.putString("error", "");
					b.putInt("progress", progress[0]);
					m.setData(b);
					handler.sendMessage(m);
				}
			}
		}
	}

	protected final void onPostExecute(String result) {
	}

	/**
	 * 下载文件 传进来的是要下载的URL和 开始下标。
	 */
	private String downloadFile(String... params) {
		// With no current bean there is nothing to report to, so no request is made.
		if (service.soundMess == null) {
			return "";
		} else {
			String vUrl = params[0];
			int startR = Integer.parseInt(params[1]);
			// 本地保存路径
			String resName = LoadFileService.resVideoDir + service.soundMess.getMessId();
			try {
				URL url = new URL(vUrl);
				HttpURLConnection connection = (HttpURLConnection) url.openConnection();
				// 设法设置开始下载的位置，在这设置;
				connection.setRequestProperty("Range", "bytes=" + startR + "-" + Integer.MAX_VALUE);
				connection.setRequestProperty("GET", "HTTP/1.1");
				// The content length covers only the remaining part, so the offset is added back.
				// For example, 800 remaining from offset 200 gives 1000. An unknown length (-1,
				// chunked reply) keeps the total at -1 until the end of the stream.
				int length = connection.getContentLength();
				service.totalSize = length < 0 ? -1 : length + startR;
				// 挂载在sdcard目录下，当前剩余空间。
				long available = LoadFileService.getAvailableStorage();
				// Only the remaining bytes are compared with the free space.
				if (service.totalSize - startR > available) {
					// Example: 800 remaining bytes against 500 free fails here. An unknown total
					// makes the difference negative, so that case always passes.
					if (service.soundMess.getMyHandler() != null) {
						Message m = new Message();
						Bundle b = new Bundle();
						b.putString("error", "您的存储空间不足，请在下载管理里面删除一些已经下载的或者删除卡内其他文件！");
						m.setData(b);
						service.soundMess.getMyHandler().sendMessage(m);
					}
					return null;
				}
				File dir = new File(LoadFileService.resVideoDir);
				if (!dir.exists()) {
					dir.mkdirs();
				}
				InputStream is = connection.getInputStream();
				File file = new File(resName);
				if (!file.exists()) {
					try {
						file.createNewFile();
					} catch (Exception e) {
					}
				}
				// Mode rw opens the file without truncating, so bytes before startR from earlier
				// runs are kept.
				RandomAccessFile accessFile = new RandomAccessFile(resName, "rw");
				// 设置下载起点
				accessFile.seek(startR);
				byte b[] = new byte[1024];
				int nRead;
				// 文件已经下载大小比较。
				service.loadedSize = startR;
				// Stops when the known total is reached, when the load state leaves 1, or at end
				// of stream. Because of short-circuiting, no further read happens once the state
				// has changed.
				while ((service.totalSize < 0 || service.loadedSize < service.totalSize) && (service.soundMess.getLoadState() == 1) && (nRead = is.read(b, 0, 1024)) > 0) {
					accessFile.write(b, 0, nRead);
					service.loadedSize += nRead;
					Integer[] progressInfo = new Integer[1];
					// Computed in long. Example: 500 of 1000 bytes gives 50. While the total is
					// unknown it stays 0.
					progressInfo[0] = service.totalSize < 0 ? 0 : (int) (service.loadedSize * 100 / service.totalSize);
					// 调publishProgress()显示进度
					publishProgress(progressInfo);
				}
				accessFile.close();
				connection.disconnect();
				// 长度未知时读到流尾，已读的就是整个文件
				if (service.totalSize < 0 && service.soundMess.getLoadState() == 1) {
					// The state check keeps a paused transfer with an unknown total from being
					// recorded as complete.
					service.totalSize = (int) service.loadedSize;
				}
				// Sizes are saved on the bean so a later startLoad can resume from loadedSize or
				// treat the file as finished.
				if (service.totalSize > 0) {
					service.soundMess.setFileSize(service.totalSize);
					service.soundMess.setLoadedSize(service.loadedSize);
				}
				// 文件已经下载大小比较。
				if (service.totalSize > 0 && service.loadedSize >= service.totalSize) {
					// 表明下载已经完成了
					service.soundMess.setLoadState(2);
					// Completion sends progress 100, and then the handler is cleared so no further
					// messages reach it.
					if (service.soundMess.getMyHandler() != null) {
						Message m = new Message();
						Bundle b1 = new Bundle();
						b1.putString("error", "");
						b1.putInt("progress", 100);
						m.setData(b1);
						service.soundMess.getMyHandler().sendMessage(m);
					}
					// 下载完成后创建以媒体ID结尾的目录
					File file1 = new File(resName + service.soundMess.getMessId());
					if (!file1.exists()) {
						file1.mkdirs();
					}
					service.soundMess.setMyHandler(null);
				}
			} catch (Exception e) {
				// Network and file errors are only logged. The bean keeps the load state it had
				// before the call, and the method returns null.
				e.printStackTrace();
			}
			return null;
		}
		
	}

	protected final void onCancelled() {
		super.onCancelled();
	}

}
