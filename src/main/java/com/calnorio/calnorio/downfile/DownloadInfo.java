/*
 * Mutable state of one audio download. DownloadManager writes the package-private fields, and
 * screens read progress through the getters. The state starts as WAITING, and the manager moves it
 * to LOADING, SUCCESS, FAILURE or CANCELLED.
 */
package com.calnorio.calnorio.downfile;

import com.calnorio.calnorio.bean.Audios;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

/**
 * 一个音频的下载任务
 */
public class DownloadInfo {
	/**
	 * Handle of the current transfer. It is replaced on every start or restart and used to cancel.
	 */
	HttpHandler<File> handler;
	HttpHandler.State state = HttpHandler.State.WAITING;
	Audios downLoadBean;
	String fileSavePath;
	boolean autoResume;
	/**
	 * The caller's callback. It receives every event after the manager has updated this object.
	 */
	RequestCallBack<File> callBack;
	/**
	 * Bytes received so far. fileLength holds the total reported by the same onLoading call.
	 */
	long progress;
	private String fileName;
	private long fileLength;

	public HttpHandler.State getState() {
		return state;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public long getFileLength() {
		return fileLength;
	}

	public void setFileLength(long fileLength) {
		this.fileLength = fileLength;
	}

	public long getProgress() {
		return progress;
	}

	public Audios getDownLoadBean() {
		return downLoadBean;
	}
}
