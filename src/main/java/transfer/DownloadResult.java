package transfer;

/** One step of a download: percent done and the request it belongs to. */
public class DownloadResult {
    private final int progress;
    private final DownloadRequest request;

    public DownloadResult(int progress, DownloadRequest request) {
        this.progress = progress;
        this.request = request;
    }

    public int getProgress() {
        return progress;
    }

    public DownloadRequest getRequest() {
        return request;
    }
}
