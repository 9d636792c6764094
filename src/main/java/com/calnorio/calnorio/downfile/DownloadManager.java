/*
 * In-memory download queue for audios. addNewDownloads wraps an audio in a DownloadInfo, appends
 * it to the list and starts an HTTP download to the target path. Each transfer reports to a
 * ManagerCallBack bound to its DownloadInfo, which records state and progress before forwarding to
 * the caller's callback. On success the file goes through FileEncryptor when flagged, the audio is
 * saved to the local store, the entry leaves the list, and a broadcast carries the audio id.
 * resumeDownload, stopDownload and removeDownload act on entries already held.
 */
package com.calnorio.calnorio.downfile;

import android.content.Context;
import android.content.Intent;

import com.calnorio.calnorio.bean.Audios;
import com.calnorio.calnorio.bean.Files;
import com.calnorio.calnorio.database.LocalAudioStore;
import com.calnorio.calnorio.play.PlayConstants;
import com.calnorio.calnorio.util.FileEncryptor;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler.State;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 下载队列，只在内存中。下载完成的音频解密、存入本地库并移出队列
 */
public class DownloadManager {
	/**
	 * Kept in insertion order. The positions used by getDownloadInfo shift when an entry finishes
	 * or is removed.
	 */
	public List<DownloadInfo> downloadInfoList = new ArrayList<DownloadInfo>();
	private final Context context;

	/**
	 * Package-private. Instances come from DownloadService.getDownloadManager, which passes the
	 * application context.
	 */
	DownloadManager(Context context) {
		this.context = context;
	}

	public int getDownloadInfoListCount() {
		return downloadInfoList.size();
	}

	/**
	 * The index must be between 0 and count minus 1, or the list throws IndexOutOfBoundsException.
	 */
	public DownloadInfo getDownloadInfo(int index) {
		return downloadInfoList.get(index);
	}

	/**
	 * Downloads audios.files.file into target; autoRename is not supported (callers pass false).
	 */
	public void addNewDownloads(Audios audios, String target, boolean autoResume, boolean autoRename,
			RequestCallBack<File> callBack) throws DbException {
		// The entry is listed before its transfer starts, so a listing screen sees it as WAITING
		// before the first onLoading. Adding the same audio twice creates two independent entries.
		DownloadInfo info = new DownloadInfo();
		info.downLoadBean = audios;
		info.setFileName(audios.name);
		info.fileSavePath = target;
		info.autoResume = autoResume;
		info.callBack = callBack;
		downloadInfoList.add(info);
		start(info);
	}

	/**
	 * resumeDownload also goes through here. The state resets to WAITING, the handler is replaced,
	 * and autoResume is passed unchanged on every restart.
	 */
	private void start(DownloadInfo info) {
		info.state = State.WAITING;
		info.handler = HttpUtils.download(info.downLoadBean.files.file, info.fileSavePath, info.autoResume,
				new ManagerCallBack(info));
	}

	/**
	 * Only a failed or stopped download starts again.
	 */
	public void resumeDownload(DownloadInfo info) throws DbException {
		// WAITING, LOADING and SUCCESS are ignored, so resuming an active download does not start
		// a second transfer.
		if (info.state == State.FAILURE || info.state == State.CANCELLED)
			start(info);
	}

	/**
	 * Cancels the transfer but keeps the entry listed. A finished entry keeps SUCCESS, and
	 * anything else becomes CANCELLED, which resumeDownload accepts.
	 */
	public void stopDownload(DownloadInfo info) throws DbException {
		if (info.handler != null)
			info.handler.cancel();
		if (info.state != State.SUCCESS)
			info.state = State.CANCELLED;
	}

	/**
	 * Unlike stopDownload, this leaves the state unchanged. Removing an entry that is not in the
	 * list does nothing.
	 */
	public void removeDownload(DownloadInfo info) throws DbException {
		if (info.handler != null)
			info.handler.cancel();
		downloadInfoList.remove(info);
	}

	/**
	 * One instance is made per start, so a restarted entry gets a fresh bridge to the caller's
	 * callback.
	 */
	private class ManagerCallBack extends RequestCallBack<File> {
		final DownloadInfo info;

		ManagerCallBack(DownloadInfo info) {
			this.info = info;
		}

		@Override
		public void onLoading(long total, long current, boolean isUploading) {
			// Each progress event marks the entry LOADING before the caller sees it. For example,
			// total 2000000 and current 500000 leave fileLength 2000000 and progress 500000.
			info.state = State.LOADING;
			info.setFileLength(total);
			info.progress = current;
			info.callBack.onLoading(total, current, isUploading);
		}

		@Override
		public void onSuccess(ResponseInfo<File> responseInfo) {
			Audios audio = info.downLoadBean;
			// Only encrypt_type 1 runs FileEncryptor.encryptOne, with encrypt_pos split on ";" and
			// encrypt_key split on ",". Any other value keeps the file as downloaded.
			Files files = audio.files;
			// 加密的音频按其加密位和密钥解密后保存
			if (files.encrypt_type == 1)
				FileEncryptor.encryptOne(responseInfo.result, files.encrypt_pos.split(";"), files.encrypt_key.split(","));
			// The audio and its book are stored only after the file step has run.
			new LocalAudioStore(context).save(audio, audio.book);
			info.state = State.SUCCESS;
			// The entry is removed before the broadcast and before the caller's onSuccess, so both
			// see a list without it and with shifted indexes.
			downloadInfoList.remove(info);
			Intent intent = new Intent(PlayConstants.actionDownloadComplete);
			intent.putExtra("audioId", audio.id);
			context.sendBroadcast(intent);
			info.callBack.onSuccess(responseInfo);
		}

		@Override
		public void onFailure(HttpException error, String msg) {
			// The entry stays listed as FAILURE and can be restarted with resumeDownload.
			info.state = State.FAILURE;
			info.callBack.onFailure(error, msg);
		}
	}
}
