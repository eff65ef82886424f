/*
 * Loads collage bitmaps for a list of files at one thumb size. Each file is first looked up in the
 * image loader's main disk cache. The lookup key comes from a request built from the file's cloud
 * path for xm0 and from its file id for other sizes, and a hit is decoded from the cached file.
 * When there is no hit, or the file fails to decode, the thumb is fetched through
 * manualLoadThumbHelper instead. Bitmaps that turn out to be recycled are dropped, so the result
 * can hold fewer bitmaps than there are files.
 */
package thumbs.collage

import android.graphics.Bitmap
import com.facebook.binaryresource.BinaryResource
import com.facebook.binaryresource.FileBinaryResource
import com.facebook.imagepipeline.core.DiskCachesStore
import com.facebook.imagepipeline.request.ImageRequest
import imageloader.facade.ImageLoaderFacade
import io.reactivex.Maybe
import io.reactivex.MaybeSource
import io.reactivex.Observable
import io.reactivex.Single
import ru.pelraro.cloud.collage.utils.CollageFile
import ru.pelraro.cloud.library.cache.fresco.CacheListChoice
import ru.pelraro.cloud.models.ThumbSize
import ru.pelraro.cloud.models.fileid.FileId
import ru.pelraro.cloud.utils.ThumbProcessor
import ru.pelraro.cloud.utils.cache.fresco.ManualLoadThumbHelper
import ru.pelraro.cloud.utils.thumbs.adapter.analytics.ThumbLoadingListener
import ru.pelraro.cloud.utils.thumbs.adapter.analytics.ThumbRequestSource
import ru.pelraro.cloud.utils.thumbs.adapter.analytics.TimedThumbLoadingListener
import ru.pelraro.cloud.utils.thumbs.adapter.collage.CollageThumbLoader
import ru.pelraro.cloud.utils.thumbs.adapter.viewer.createThumbListener
import team.vk.cloud.core.arch.provider.Provider
import java.io.File

class CollageThumbLoaderImpl(
    private val imageLoader: Provider<ImageLoaderFacade>,
    private val thumbProcessor: ThumbProcessor,
    private val manualLoadThumbHelper: ManualLoadThumbHelper,
) : CollageThumbLoader {

    /**
     * flatMapMaybe merges the per-file loads as they finish, so the list follows completion order
     * rather than input order. An error from any single file fails the whole Single, and an empty
     * input yields an empty list.
     */
    override fun load(list: List<CollageFile>, size: ThumbSize): Single<List<Bitmap>> {
        return Observable.fromIterable(list)
            .flatMapMaybe { loadItemThumb(size, it) }
            .toList()
    }

    // A cached thumb file is decoded first; otherwise the thumb is loaded from the cloud
    private fun loadItemThumb(size: ThumbSize, file: CollageFile): MaybeSource<Bitmap> {
        // loadFromCloud is called here for every file, but its Observable.create body runs only on
        // subscription, so the download starts only when the cache step comes back empty.
        return file.getFileSource(size)
            .loadFileOrPlaceholder()
            .switchIfEmpty(loadFromCloud(file.fullCloudPath, file.fileId, size))
            .dropRecycled()
    }

    /**
     * A cache hit must be a FileBinaryResource, since the cast that reads its file would otherwise
     * throw.
     */
    private fun CollageFile.getFileSource(thumbSize: ThumbSize): Maybe<File> = when (thumbSize) {
        ThumbSize.xm0 -> findCachedByPath(fullCloudPath, thumbSize)
        else -> findCachedByFileId(fileId, thumbSize)
    }?.let { Maybe.just((it as FileBinaryResource).file) } ?: Maybe.empty()

    private fun findCachedByFileId(fileId: FileId, thumbSize: ThumbSize): BinaryResource? {
        val request = thumbProcessor.buildFileRequest(fileId, thumbSize, CacheListChoice.DAYS, false)
        return findCachedImage(request!!)
    }

    private fun findCachedByPath(fullPath: String, thumbSize: ThumbSize): BinaryResource? {
        val request = thumbProcessor.buildPathRequest(fullPath, thumbSize, CacheListChoice.DAYS, false)
        return findCachedImage(request!!)
    }

    private fun findCachedImage(imageRequest: ImageRequest): BinaryResource? {
        val callerContext = ThumbRequestSource.COLLAGE_PUZZLE.origin
        val uriStr = imageRequest.sourceUri.toString()
        val listener = TimedThumbLoadingListener(true, callerContext, uriStr)
        // The key is the request's encoded-image cache key, and only the main disk cache is
        // checked. A null result means a miss and reports nothing to the listener.
        val cacheKey = imageLoader().imageCache.getEncodedCacheKey(imageRequest, null)
        val fileByteSource = (imageLoader.get().pipelineConfig.getDiskCachesStoreSupplier().get() as DiskCachesStore)
            .mainFileCache.getResource(cacheKey)
        fileByteSource?.let {
            listener.onSuccess(ThumbLoadingListener.Origin.CACHE)
        }
        return fileByteSource
    }

    private fun loadFromCloud(fullPath: String, fileId: FileId, thumbSize: ThumbSize): Single<Bitmap> {
        // firstOrError keeps only the first bitmap the listener emits and then disposes. If the
        // stream ends without one, the Single fails with NoSuchElementException.
        return Observable.create<Bitmap> { emitter ->
            manualLoadThumbHelper.loadFile(fullPath, fileId, thumbSize, false,
                createThumbListener(emitter), ThumbRequestSource.COLLAGE_PUZZLE.origin)
        }.firstOrError()
    }
}
