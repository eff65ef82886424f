/*
 * Event extending FlagEvent carrying a collection of FileInfo entries and an int index; both
 * fields are public and mutable.
 */
package ru.pelraro.cloud.service.events;

import java.util.Collection;
import java.util.Collections;

import ru.pelraro.cloud.service.base.BaseMultipleDownloadFilesTask;

public class DownloadFilesBatch extends FlagEvent {
	public int index;
	public Collection<BaseMultipleDownloadFilesTask.FileInfo> files;

	public DownloadFilesBatch(int index, Collection<BaseMultipleDownloadFilesTask.FileInfo> files) {
		this.index = index;
		this.files = files;
	}

    /**
     * Single file download event
     * @param file file data to download
     */
    public DownloadFilesBatch(BaseMultipleDownloadFilesTask.FileInfo file) {
        // Wraps the one file in an immutable singleton set, so adding to files later throws
        // UnsupportedOperationException.
        this.files = Collections.singleton(file);
        // Index is fixed at -1 in this form; the other constructor takes it from the caller.
        this.index = -1;
    }
}
