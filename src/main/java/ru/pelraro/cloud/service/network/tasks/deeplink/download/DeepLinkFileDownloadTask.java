/*
 * Per-file download task that keeps the request and a TransferStats starting at the file's size
 * with zero bytes done. It forwards failure, progress, success and cancel events to an optional
 * DownloadCallback set through setListener. Success also sends a FileDownloaded event before the
 * callback runs.
 */
package ru.pelraro.cloud.service.network.tasks.deeplink.download;

import transfer.DownloadRequest;
import transfer.TransferStats;

import android.content.Context;

import ru.pelraro.cloud.events.download.FileDownloaded;
import ru.pelraro.cloud.utils.UserAgentProvider;

public abstract class DeepLinkFileDownloadTask extends ConfigurableDownloadTask {

	/**
	 * Информация о текущем файле закачки
	 */
	protected final DownloadRequest file;
	/**
	 * Информация о текущем прогрессе закачки
	 */
	protected final TransferStats progress;

	/**
	 * Last failure passed to onFailure.
	 */
	private Throwable error;

	private DownloadCallback listener3;

	public DeepLinkFileDownloadTask(Context context, DownloadRequest file, UserAgentProvider userAgent) {
		super(context, userAgent);
		this.file = file;
		progress = new TransferStats(file.fileInfo.getSize(), 0L);
	}

	/**
	 * Each hook copies the listener into a local, so the null check and the call use the same
	 * callback even if setListener runs in between.
	 */
	protected void onFailure(Throwable ex) {
		error = ex;
		DownloadCallback listener3 = this.listener3;
		if (listener3 != null) {
			listener3.onError(ex);
		}
	}

	protected void onProgress(TransferStats progressUpdate) {
		DownloadCallback listener3 = this.listener3;
		if (listener3 != null) {
			listener3.onProgress(progressUpdate);
		}
	}

	protected void onSuccess(TransferStats progressUpdate, DownloadRequest downloadedFile) {
		FileDownloaded.send();
		DownloadCallback listener3 = this.listener3;
		if (listener3 != null) {
			listener3.onResult(progressUpdate, downloadedFile);
		}
	}

	public void setListener(DownloadCallback callback) {
		listener3 = callback;
	}

	protected void onCancel() {
		DownloadCallback listener3 = this.listener3;
		if (listener3 != null) {
			listener3.onCancel();
		}
	}



}
