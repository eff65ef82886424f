/*
 * Extends FlagEvent with the name, path, hash, raw bytes and size of a download, a cancelable flag
 * and an optional DownloadingInfo.
 */
package ru.pelraro.cloud.service.events;

import ru.pelraro.cloud.service.longrunning.downloading.DownloadingInfo;

public class DownloadEvent extends FlagEvent {
	public final String name;
	public final String path;
	public final String hash;
	/**
	 * The array reference is stored as given, so the sender and every receiver share the same byte
	 * contents.
	 */
	public final byte[] data;
	public final long size;
	public final boolean cancelable;
	public final DownloadingInfo downloadingInfo;

	public DownloadEvent( String name, String path, String hash, byte[] data, long size, boolean cancelable) {
		// Delegates to the full constructor with a null DownloadingInfo, so readers of
		// downloadingInfo must handle null when this constructor was used.
		this(name, path, hash, data, size, cancelable, null);
	}

	public DownloadEvent( String name, String path, String hash, byte[] data, long size, boolean cancelable, DownloadingInfo downloadingInfo) {
		this.name = name;
		this.path = path;
		this.hash = hash;
		this.data = data;
		this.size = size;
		this.cancelable = cancelable;
		this.downloadingInfo = downloadingInfo;
	}
}
