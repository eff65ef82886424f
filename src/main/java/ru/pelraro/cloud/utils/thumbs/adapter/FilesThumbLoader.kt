/*
 * Shows thumbnails for file lists, deeplinks, local files and cloud files by handing each request
 * to ThumbBind with an origin tag taken from ThumbRequestSource. It can also find a thumbnail that
 * is already cached on disk. For that lookup, the thumb processor builds a request, the image
 * loader's cache turns it into an encoded cache key, and that key is read from the main disk
 * cache. A cache miss gives no file.
 */
package ru.pelraro.cloud.utils.thumbs.adapter

import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.binaryresource.FileBinaryResource
import com.facebook.imagepipeline.core.DiskCachesStore

import app.fileid.FileIdFactory

import imageloader.facade.ImageLoaderFacade

import io.reactivex.Maybe

import java.io.File

import ru.pelraro.cloud.library.cache.fresco.CacheListChoice
import ru.pelraro.cloud.models.ThumbSize
import ru.pelraro.cloud.models.fileid.FileId
import ru.pelraro.cloud.models.snapshot.CloudFile
import ru.pelraro.cloud.models.uri.MetaUri
import ru.pelraro.cloud.ui.views.materialui.DeeplinkThumbHolder
import ru.pelraro.cloud.ui.views.materialui.MediaItemHolder
import ru.pelraro.cloud.utils.cache.fresco.ThumbBind
import ru.pelraro.cloud.utils.thumbs.adapter.analytics.ThumbRequestSource

import team.vk.cloud.core.arch.provider.Provider

/**
 * Keeps no state of its own. Each call goes either to the injected ThumbBind or to the image
 * loader obtained from the provider.
 */
class FilesThumbLoader(
    private val imageLoader: Provider<ImageLoaderFacade>,
    private val thumbBind: ThumbBind
) {

    /**
     * Only thumbnails cached with size xm0 and the DAYS cache list produce a matching key. The
     * last argument is true only when cloudFile.kind is 3. Returns null when there is no entry for
     * the key or the entry is not file-backed.
     */
    private fun loadThumbFile(cloudFile: CloudFile): File? {
        val request = thumbBind.thumbProcessor.buildRequest(
            cloudFile.path,
            FileIdFactory.fromCloudFile(cloudFile),
            ThumbSize.xm0,
            CacheListChoice.DAYS,
            3 == cloudFile.kind
        )
        return imageLoader.invoke()
            .imageCache
            .getEncodedCacheKey(
                request,
                null
            )
            .let { cacheKey ->
                val config = imageLoader.get().pipelineConfig
                // The cast to DiskCachesStore assumes this particular pipeline config supplier. Any other type
                // throws ClassCastException rather than yielding null.
                config.getDiskCachesStoreSupplier().get()
                    .let { it as DiskCachesStore }
                    .mainFileCache
                    .getResource(cacheKey)
                    .let { it as? FileBinaryResource }
                    ?.file
            }
    }

    fun loadDeeplinkThumb(holder: DeeplinkThumbHolder, view: SimpleDraweeView, url: MetaUri) {
        thumbBind.loadMetaUri(
            url,
            view,
            holder,
            ThumbRequestSource.DEEPLINK.origin
        )
    }

    fun bindFilesThumb(uri: String, holder: MediaItemHolder) {
        thumbBind.loadUrlInto(uri, holder, ThumbRequestSource.FILES.origin)
    }

    /**
     * The disk lookup runs as soon as this is called, not on subscription. A miss becomes an empty
     * Maybe, not an error.
     */
    fun getThumbFile(cloudFile: CloudFile): Maybe<File> = loadThumbFile(cloudFile)?.let { Maybe.just(it) } ?: Maybe.empty()

    fun loadLocalThumb(holder: MediaItemHolder, fullLocalFileName: String, from: ThumbRequestSource) {
        thumbBind.loadIntoView(holder, fullLocalFileName, from.origin)
    }

    fun loadCloudThumb(holder: MediaItemHolder, fileSize: Long, fileId: FileId, from: ThumbRequestSource) {
        // Always passes false as the first argument and DAYS as the cache list.
        thumbBind.loadWithSizeCheck(false, fileSize, fileId, holder, CacheListChoice.DAYS, from.origin)
    }
}
