package transfer;

import ru.pelraro.cloud.models.item.CloudMediaItem;
import ru.pelraro.cloud.models.item.CloudMediaItemDeepLink;
import ru.pelraro.cloud.models.item.CloudMediaItemSha1;
import ru.pelraro.cloud.utils.SHA1;

/** Builds the download request for a media item: public-link items download by their public path. */
public final class DownloadRequestFactory {
    private DownloadRequestFactory() {
    }

    public static DownloadRequest create(CloudMediaItem item, String destination) {
        String hash = null;
        if (item instanceof CloudMediaItemSha1 && ((CloudMediaItemSha1) item).getSha1() != null) {
            hash = SHA1.SHA1toHEXString(((CloudMediaItemSha1) item).getSha1());
        }
        DownloadFileInfo info = new DownloadFileInfo(hash, item.name, item.size);
        if (item instanceof CloudMediaItemDeepLink) {
            return new PublicDownloadRequest(destination, item.getFullPath(), info);
        }
        return new DownloadRequest(destination, item.getFullPath(), info);
    }
}
