package transfer;

/** A download by public link: cloudPath holds the public path, the URL is asked for separately. */
public class PublicDownloadRequest extends DownloadRequest {
    public PublicDownloadRequest(String destination, String publicPath, DownloadFileInfo fileInfo) {
        super(destination, publicPath, fileInfo);
    }
}
