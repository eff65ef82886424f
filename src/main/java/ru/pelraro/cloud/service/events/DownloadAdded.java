/*
 * Event extending FlagEvent that carries a name, a resumable flag and an optional DownloadingInfo.
 */
package ru.pelraro.cloud.service.events;

import ru.pelraro.cloud.service.longrunning.downloading.DownloadingInfo;

public class DownloadAdded extends FlagEvent {
	public final String name;
	public final boolean resumable;
	public final DownloadingInfo info;

    @SuppressWarnings("UnusedDeclaration")
    public DownloadAdded(String name, boolean resumable) {
        // Delegates with info set to null, so readers of info must allow null.
        this(name, resumable, null);
	}

	public DownloadAdded(String name, boolean resumable, DownloadingInfo info) {
		this.name = name;
		this.resumable = resumable;
		this.info = info;
	}
}
