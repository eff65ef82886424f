/*
 * Declares the download operations the data layer uses: turning a media item into a prepared
 * request, resolving a thumbnail to a local file path, and streaming the progress of a single file
 * transfer toward a destination.
 */
package ru.pelraro.cloud.data.sources.downloads;

import transfer.DownloadRequest;
import transfer.DownloadResult;

import headers.CommonHeadersProvider;

import io.reactivex.Observable;
import io.reactivex.Single;

import ru.pelraro.cloud.models.item.CloudMediaItem;
import ru.pelraro.cloud.models.uri.MetaUri;
import ru.pelraro.cloud.utils.thumbs.adapter.analytics.ThumbLoadingListener;

public interface DownloadSource {
    Single<DownloadRequest> prepareRequest(CloudMediaItem item, String destination);

    Single<String> loadThumbPath(MetaUri thumbUri, ThumbLoadingListener loadingListener, CommonHeadersProvider.ThumbCallbackListener listener);
    
    /**
     * Скачивание отдельного файла
     */
    Observable<DownloadResult> observeDownload(DownloadRequest downloadRequest, String destination);
}
