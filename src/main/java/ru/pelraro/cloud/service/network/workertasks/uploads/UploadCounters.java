/*
 * Plain mutable counters; UploadDataSource writes fileCount into the instance it is given.
 */
package ru.pelraro.cloud.service.network.workertasks.uploads;

public class UploadCounters {
    public long uploadedBytes;
    public long totalBytes;
    public long fileCount;
    public int retryCount;
}
