/*
 * Loads viewer thumbnails through ManualLoadThumbHelper and picks the small or big request from
 * the inherited loadingStage, so the stage must be set before loadThumbBitmap is called. The small
 * thumb is fetched by file id at ms4 and the big one by cloud path at xm1. Each helper call is
 * wrapped in an Observable.create that starts on subscription, feeds an emitter-backed listener,
 * and reports timing to the ThumbSloTracker through an SloListener. Separately, the resolve
 * methods look up Fresco's main disk cache with encoded cache keys and return the local path of a
 * cached file.
 */
package ru.pelraro.cloud.utils.thumbs.adapter.viewer

import android.content.Context
import android.graphics.Bitmap

import imageloader.facade.ImageLoaderFacade

import com.facebook.binaryresource.BinaryResource
import com.facebook.binaryresource.FileBinaryResource

import com.facebook.imagepipeline.cache.CacheKeyFactory
import com.facebook.imagepipeline.core.DiskCachesStore

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.Maybe

import ru.pelraro.cloud.imageviewer.ViewerFile
import ru.pelraro.cloud.library.cache.fresco.CacheListChoice
import ru.pelraro.cloud.models.ThumbSize
import ru.pelraro.cloud.models.fileid.FileId
import ru.pelraro.cloud.utils.ThumbProcessor
import ru.pelraro.cloud.utils.cache.fresco.ManualLoadThumbHelper
import ru.pelraro.cloud.utils.thumbs.adapter.analytics.ThumbLoadingListener
import ru.pelraro.cloud.utils.thumbs.adapter.analytics.ThumbRequestSource
import ru.pelraro.cloud.utils.thumbs.adapter.analytics.ThumbSloTracker

import team.vk.cloud.core.arch.provider.Provider

import headers.CommonHeadersProvider

class FrescoLoader(
    private val imageLoader: Provider<ImageLoaderFacade>,
    private val thumbProcessor: ThumbProcessor,
    private val thumbHelper: ManualLoadThumbHelper
) : BaseThumbLoader() {

    /**
     * The cache key factory is fetched from the image loader on the first cache lookup and reused
     * for every later one.
     */
    private val imagePipelineLazy: Lazy<CacheKeyFactory> = lazy { createImagePipeline() }

    /**
     * Both refresh paths only cancel the helper's in-flight request; they run when the
     * subscription is torn down via doOnDispose.
     */
    private fun refreshSmallThumb() {
        thumbHelper.cancel()
    }

    private fun refreshBigThumb() {
        thumbHelper.cancel()
    }

    /**
     * isBig decides whether a finished load counts as the tracker's big or small thumb.
     */
    private fun createSloListener(sloSender: ThumbSloTracker, isBig: Boolean): CommonHeadersProvider.ThumbCallbackListener =
        SloListener(sloSender, isBig)

    private fun isThumbLoadingRequired(): Boolean {
        // The big thumb is also wanted once the small one is on screen, so both stages lead to the
        // xm1 request.
        return loadingStage == LoadingStage.THUMB_LOADING_REQUIRED || loadingStage == LoadingStage.THUMB_SMALL_IS_LOADED
    }

    private fun isSmallThumbLoadingRequired(): Boolean {
        return loadingStage == LoadingStage.THUMB_SMALL_LOADING_REQUIRED
    }

    private fun createThumbSingle(path: String, video: Boolean, cacheListChoice: CacheListChoice, sloSender: ThumbSloTracker): Observable<Bitmap> {
        // Each subscription starts its own helper request, and nothing is requested until someone
        // subscribes.
        return Observable.create { emitter -> loadThumb(path, video, cacheListChoice, sloSender, emitter) }
    }

    private fun loadThumb(
        path: String,
        isVideo: Boolean,
        choice: CacheListChoice,
        sloSender: ThumbSloTracker,
        observable: ObservableEmitter<Bitmap>
    ) {
        // Requests by cloud path at the fixed xm1 size, whatever the caller's stage. Bitmaps flow
        // back through BitmapLoadCallback, and timing is recorded as the big thumb.
        thumbHelper.loadBySize(
            path,
            ThumbSize.xm1,
            isVideo,
            choice,
            BitmapLoadCallback(observable),
            ThumbRequestSource.VIEWER_IMAGE.origin,
            createSloListener(sloSender, true)
        )
    }

    private fun createSmallThumbSingle(
        path: String,
        video: Boolean,
        fileId: FileId,
        cacheListChoice: CacheListChoice,
        sloSender: ThumbSloTracker
    ): Observable<Bitmap> {
        return Observable.create { emitter ->
            loadSmallThumb(
                path,
                fileId,
                video,
                cacheListChoice,
                sloSender,
                emitter
            )
        }
    }

    private fun loadSmallThumb(
        path: String,
        fileId: FileId,
        isVideo: Boolean,
        choice: CacheListChoice,
        sloSender: ThumbSloTracker,
        observable: ObservableEmitter<Bitmap>
    ) {
        // Requests by file id at the fixed ms4 size and records timing as the small thumb.
        thumbHelper.loadById(
            path,
            fileId,
            ThumbSize.ms4,
            isVideo,
            choice,
            createThumbListener(observable),
            ThumbRequestSource.VIEWER_IMAGE.origin,
            createSloListener(sloSender, false)
        )
    }

    /**
     * Always builds the request with CacheListChoice.DAYS and isVideo, so the key matches only
     * entries cached under that choice. Returns null on a miss.
     */
    private fun getCachedImageByPath(cloudPath: String, isVideo: Boolean): BinaryResource? {
        val cachedSource: BinaryResource?
        val ra = thumbProcessor.buildDefaultRequest(cloudPath, CacheListChoice.DAYS, isVideo)
        val key = getImagePipeline().getEncodedCacheKey(ra, null)
        // The supplier's value is cast to DiskCachesStore, and the cast throws if it is any other
        // type.
        val cacheFactory = imageLoader.get().pipelineConfig.getDiskCachesStoreSupplier().get() as DiskCachesStore
        cachedSource = cacheFactory.mainFileCache.getResource(key)
        return cachedSource
    }

    /**
     * Tries every size request in the order buildAllSizeRequests returns them and stops at the
     * first cached hit. The !! throws if that call returns null.
     */
    private fun getCachedImageById(fileId: FileId, isVideo: Boolean): BinaryResource? {
        var cachedSource: BinaryResource?
        val ra = thumbProcessor.buildAllSizeRequests(fileId, CacheListChoice.DAYS, isVideo)!!
        for (imageRequest in ra) {
            val key = getImagePipeline().getEncodedCacheKey(imageRequest, null)
            val cacheFactory = imageLoader.get().pipelineConfig.getDiskCachesStoreSupplier().get() as DiskCachesStore
            cachedSource = cacheFactory.mainFileCache.getResource(key)
            if (cachedSource != null) return cachedSource
        }
        return null
    }

    private fun getImagePipeline(): CacheKeyFactory {
        return imagePipelineLazy.value
    }

    private fun createImagePipeline(): CacheKeyFactory {
        return imageLoader().imageCache
    }

    override fun loadThumbBitmap(
        context: Context,
        viewerFile: ViewerFile,
        fileId: FileId,
        cacheListChoice: CacheListChoice,
        sloSender: ThumbSloTracker,
    ): Observable<Bitmap> {

        // Small loading is checked first, so a stage needing the small thumb never starts the big
        // one; other stages yield an empty observable.
        return when {
            isSmallThumbLoadingRequired() ->
                createSmallThumbSingle(
                    viewerFile.path,
                    viewerFile.isVideo,
                    fileId,
                    cacheListChoice,
                    sloSender
                )
                    .doOnDispose { refreshSmallThumb() }

            isThumbLoadingRequired() ->
                createThumbSingle(viewerFile.path, viewerFile.isVideo, cacheListChoice, sloSender)
                    .doOnDispose { refreshBigThumb() }

            else -> Observable.empty()
        }
    }

    /**
     * True for THUMB_SMALL_LOADING_REQUIRED, THUMB_SMALL_IS_LOADED and THUMB_LOADING_REQUIRED, the
     * same stages for which loadThumbBitmap returns a non-empty stream.
     */
    override fun isLoadingThumb() = isSmallThumbLoadingRequired() || isThumbLoadingRequired()

    /**
     * Assumes every cached entry is file-backed; the cast throws for any other BinaryResource. Returns
     * an empty Maybe on a cache miss.
     */
    override fun resolveByFileId(context: Context, fileId: FileId, isVideo: Boolean): Maybe<String> {
        val cachedImage = getCachedImageById(fileId, isVideo)
        if (cachedImage != null) {
            val fileSource = cachedImage as FileBinaryResource
            val resultSource = Maybe.just(fileSource.file.absolutePath)
            if (resultSource != null) {
                return resultSource
            }
        }
        return Maybe.empty()
    }

    /**
     * Same as resolveByFileId, but it checks the single DAYS request for the path and makes the
     * same file-backed cast.
     */
    override fun resolveByCloudPath(context: Context, cloudPath: String, isVideo: Boolean): Maybe<String> {
        val cachedImage = getCachedImageByPath(cloudPath, isVideo)
        if (cachedImage != null) {
            val fileSource = cachedImage as FileBinaryResource
            val resultSource = Maybe.just(fileSource.file.absolutePath)
            if (resultSource != null) {
                return resultSource
            }
        }
        return Maybe.empty()
    }

    /**
     * Bridges the header provider's thumb callbacks to the tracker. Errors are forwarded
     * unchanged, and loads are routed by isBig.
     */
    private class SloListener(
        private val sloSender: ThumbSloTracker,
        private val isBig: Boolean
    ) : CommonHeadersProvider.ThumbCallbackListener {
        override fun onError(e: Throwable?) {
            sloSender.onError(e)
        }

        override fun onLoaded(from: ThumbLoadingListener.Origin) {
            if (isBig) {
                sloSender.onBigLoaded(from)
            } else {
                sloSender.onSmallLoaded(from)
            }
        }
    }

    /**
     * Turns the helper's one-shot callbacks into exactly one terminal event on the emitter.
     * Progress updates are ignored.
     */
    private class BitmapLoadCallback(
        private val emitter: ObservableEmitter<Bitmap>
    ) : ManualLoadThumbHelper.Listener {

        override fun onError(cloudPath: String?, e: Exception?) {
            // A null exception is replaced by a bare RuntimeException, so the stream still ends
            // with an error.
            emitter.onError(e ?: RuntimeException())
        }

        override fun onProgress(cloudPath: String?, progress: Int) {
        }

        override fun onResult(cloudPath: String?, bitmap: Bitmap?) {
            // A null bitmap still yields an item: a 1x1 ARGB_8888 blank is emitted, so subscribers
            // always get one bitmap followed by completion.
            val result = bitmap
                ?: Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)

            emitter.onNext(result)
            emitter.onComplete()
        }

    }
}
