package downloads;

/**
 * Byte and file counters of a multi-file download: the index of the file in progress, the bytes
 * of that file, the bytes of all files and the downloaded bytes, and the completed and failed
 * file counts.
 */
public class DownloadProgressTracker {

    private int currentIndex;
    private long currentFileBytes;
    private long totalBytes;
    private long downloadedBytes;
    private int completedCount;
    private int failedCount;

    public void reset() {
        currentIndex = 0;
        currentFileBytes = 0;
        totalBytes = 0;
        downloadedBytes = 0;
        completedCount = 0;
        failedCount = 0;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    public long getCurrentFileBytes() {
        return currentFileBytes;
    }

    public void setCurrentFileBytes(long currentFileBytes) {
        this.currentFileBytes = currentFileBytes;
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    public void addTotalBytes(long bytes) {
        totalBytes += bytes;
    }

    public long getDownloadedBytes() {
        return downloadedBytes;
    }

    public void addDownloadedBytes(long bytes) {
        downloadedBytes += bytes;
    }

    public int getCompletedCount() {
        return completedCount;
    }

    public void onFileCompleted() {
        completedCount++;
    }

    public int getFailedCount() {
        return failedCount;
    }

    public void onFileFailed() {
        failedCount++;
    }
}
