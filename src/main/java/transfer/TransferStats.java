package transfer;

/** Bytes downloaded of a file's total, the local file written and whether it has finished. */
public class TransferStats {
    private final long total;
    private long downloaded;
    private boolean completed;
    private String filePath;

    public TransferStats(long total, long downloaded) {
        this.total = total;
        this.downloaded = downloaded;
    }

    public long getTotal() {
        return total;
    }

    public long getDownloaded() {
        return downloaded;
    }

    public void setDownloaded(long downloaded) {
        this.downloaded = downloaded;
    }

    public boolean isCompleted() {
        return completed;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    /** Percent downloaded, 0 while the total is unknown. */
    public int getProgress() {
        return total > 0 ? (int) (downloaded * 100 / total) : 0;
    }
}
