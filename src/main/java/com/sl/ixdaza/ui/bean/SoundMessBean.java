/*
 * Bookkeeping for one sound message's download: its id, source URL, total and loaded byte counts,
 * a load state that starts at 0, a list index and the DownloadHandler in charge of it. The fields
 * are plain state for other code to set and read.
 */
package com.sl.ixdaza.ui.bean;

import android.annotation.SuppressLint;

import com.sl.ixdaza.engine.http.DownloadHandler;
import com.sl.ixdaza.engine.http.LoadFileService;

import java.io.File;

@SuppressLint("NewApi") 
public class SoundMessBean {
	
	private int messId ;
	private long fileSize ;
	private long loadedSize ;
	private int loadState = 0 ;	
	
	private DownloadHandler myHandler ;
	
	private int index ;
	
	private String soundUrl ;
	
	public int getMessId() {
		return messId;
	}
	public void setMessId(int messId) {
		this.messId = messId;
	}
	public long getFileSize() {
		return fileSize;
	}
	public void setFileSize(long fileSize) {
		this.fileSize = fileSize;
	}
	public long getLoadedSize() {
		return loadedSize;
	}
	public void setLoadedSize(long loadedSize) {
		this.loadedSize = loadedSize;
	}
	public int getFileState() {
		//检查本地音频文件，结果不影响返回值
		new File(LoadFileService.resVideoDir + getMessId()).exists();
		return 0;
	}
	public int getLoadState() {
		return loadState;
	}
	public void setLoadState(int loadState) {
		this.loadState = loadState;
	}
	public DownloadHandler getMyHandler() {
		return myHandler;
	}
	public void setMyHandler(DownloadHandler myHandler) {
		this.myHandler = myHandler;
	}
	public int getIndex() {
		return index;
	}
	public void setIndex(int index) {
		this.index = index;
	}
	public String getSoundUrl() {
		return soundUrl;
	}
	public void setSoundUrl(String soundUrl) {
		this.soundUrl = soundUrl;
	}
	
}
