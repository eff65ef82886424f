package transfer;

/** A cloud file to download to a local destination (null destination: into the cache). */
public class DownloadRequest {
    public final String localPath;
    public final String cloudPath;
    public final DownloadFileInfo fileInfo;

    public DownloadRequest(String destination, String cloudPath, DownloadFileInfo fileInfo) {
        this.localPath = destination;
        this.cloudPath = cloudPath;
        this.fileInfo = fileInfo;
    }
}
