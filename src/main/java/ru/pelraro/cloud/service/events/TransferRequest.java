/*
 * Immutable event describing a transfer by path, int priority, resumable flag, name, long offset
 * and an optional DownloadingInfo.
 */
package ru.pelraro.cloud.service.events;

import ru.pelraro.cloud.service.longrunning.downloading.DownloadingInfo;

public class TransferRequest {
	public final String path;
	public final int priority;
	public final boolean resumable;
	public final String name;
	public final long offset;
	public final DownloadingInfo info;

	public TransferRequest(String path, int priority, boolean resumable, String name) {
		// The short form fills in offset -1L and info null.
		this(path, priority, resumable, name, -1L, null);
	}

	/**
	 * The offset is a boxed Long unboxed into the long field, so passing null throws
	 * NullPointerException.
	 */
	public TransferRequest(String path, int priority, boolean resumable, String name, Long offset, DownloadingInfo info) {
		this.path = path;
		this.priority = priority;
		this.resumable = resumable;
		this.name = name;
		this.offset = offset;
		this.info = info;
	}
}
