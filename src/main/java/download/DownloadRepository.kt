package download

import headers.CommonHeadersProvider
import io.reactivex.Observable
import io.reactivex.Single
import ru.pelraro.cloud.data.sources.downloads.DownloadSource
import ru.pelraro.cloud.models.item.CloudMediaItem
import ru.pelraro.cloud.models.uri.MetaUri
import ru.pelraro.cloud.utils.thumbs.adapter.analytics.ThumbLoadingListener
import transfer.DownloadRequest
import transfer.DownloadRequestFactory
import transfer.DownloadResult

/** Downloads cloud files into the download cache and thumbnails through the image pipeline. */
class DownloadRepository(private val source: DownloadSource) {

    /** Progress of downloading the item into the cache (no destination given). */
    fun download(item: CloudMediaItem): Observable<DownloadResult> =
        Observable.defer { source.observeDownload(DownloadRequestFactory.create(item, null), null) }

    /** Downloads the item into the cache and emits its request once the file is there. */
    fun getDownloadInfo(item: CloudMediaItem): Single<DownloadRequest> = source.prepareRequest(item, null)

    fun downloadFileCache(request: DownloadRequest): Observable<DownloadResult> = source.observeDownload(request, null)

    /** Local path of the thumbnail for [uri], loaded into the image cache when missing. */
    fun download(
        uri: MetaUri,
        listener: ThumbLoadingListener,
        thumbCallbackListener: CommonHeadersProvider.ThumbCallbackListener?,
    ): Single<String> = source.loadThumbPath(uri, listener, thumbCallbackListener)
}
