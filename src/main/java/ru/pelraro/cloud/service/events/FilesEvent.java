/*
 * Extends FlagEvent with an int code and two lists of BaseMultipleDownloadFilesTask.FileInfo,
 * named files and failedFiles, both stored by reference.
 */
package ru.pelraro.cloud.service.events;

import java.util.List;

import ru.pelraro.cloud.service.base.BaseMultipleDownloadFilesTask;

public class FilesEvent extends FlagEvent {
    public final int code;
    /**
     * Final only fixes the reference; the contents of either list can still change after
     * construction.
     */
    public final List<BaseMultipleDownloadFilesTask.FileInfo> files;
    public final List<BaseMultipleDownloadFilesTask.FileInfo> failedFiles;

    public FilesEvent(int code, List<BaseMultipleDownloadFilesTask.FileInfo> files, List<BaseMultipleDownloadFilesTask.FileInfo> failedFiles) {
        this.code = code;
        this.files = files;
        this.failedFiles = failedFiles;
    }
}
