/*
 * Fetches, prefetches and decodes thumbnails through the Fresco image pipeline, offering both
 * suspend functions and callback-style methods. The suspend loaders start a decoded-image fetch
 * with a listener that records which producer served it. They then bridge the DataSource into a
 * cancellable coroutine and close the DataSource if the coroutine is cancelled. The callback
 * loaders subscribe on the UI-thread executor and pass the caller a copied Bitmap or Drawable, or
 * null on failure or cancellation. Every request is built by the ThumbProcessor, and the pipeline
 * is taken fresh from the imageLoader provider on each call.
 */
package ru.pelraro.cloud.utils.thumbs.adapter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import app.image2.CloseableBitmap
import com.facebook.common.executors.CallerThreadExecutor
import com.facebook.common.executors.UiThreadImmediateExecutorService
import com.facebook.common.references.CloseableReference
import com.facebook.datasource.BaseDataSubscriber
import com.facebook.datasource.DataSource
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber
import com.facebook.imagepipeline.image.CloseableImage
import com.facebook.imagepipeline.listener.BaseRequestListener
import com.facebook.imagepipeline.listener.RequestListener
import com.facebook.imagepipeline.request.ImageRequest
import prilarex.TrackerContextElement
import imageloader.facade.ImageLoaderFacade
import java.io.IOException
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import ru.pelraro.cloud.library.cache.fresco.CacheListChoice
import ru.pelraro.cloud.models.ThumbSize
import ru.pelraro.cloud.models.fileid.FileId
import ru.pelraro.cloud.utils.FileUtils
import ru.pelraro.cloud.utils.ThumbProcessor
import team.vk.cloud.core.arch.provider.Provider

class FrescoPreCacher(
    val imageLoader: Provider<ImageLoaderFacade>,
    private val thumbProcessor: ThumbProcessor
) {

    // Maps the name of the producer that delivered the image to a short source label
    private fun mapProducerToSource(producerName: String): String {
        // The first matching substring wins, so the checks run from memory caches to network; for
        // example, a name containing only "DiskCache" yields "disk", and an unmatched name yields
        // "other".
        return when {
            producerName.contains("BitmapMemoryCache") -> "memory_bitmap"
            producerName.contains("EncodedMemoryCache") -> "memory_encoded"
            producerName.contains("DiskCache") -> "disk"
            producerName.contains("NetworkFetch") -> "network"
            else -> "other"
        }
    }

    // Records in sourceHolder which producer finally served the request
    private fun createProducerListener(sourceHolder: AtomicReference<String>): RequestListener =
        object : BaseRequestListener() {
            // The `successful` flag is ignored, so a source label is recorded even when the final
            // producer failed; a later call overwrites an earlier one.
            override fun onUltimateProducerReached(requestId: String, producerName: String, successful: Boolean) {
                sourceHolder.set(mapProducerToSource(producerName))
            }
        }

    suspend fun loadThumb(url: String?): CloseableBitmap {
        // Blur is always off for this path, unlike fetchBitmap, which passes it through.
        val request = thumbProcessor.buildUrlRequestWithOptions(url, false)
        // The tracker is null when the coroutine context carries no TrackerContextElement, and
        // every tracker call below is then skipped.
        val tracker = coroutineContext[TrackerContextElement.Key]?.tracker

        // Stays "other" if the listener never reports a producer before the result arrives.
        val sourceHolder = AtomicReference("other")
        tracker?.onFrescoStarted()
        // The fetch starts before suspending, so the same dataSource is available to both the
        // subscriber and the cancellation handler.
        val dataSource = imageLoader().pipeline().fetchDecodedImage(request, null, createProducerListener(sourceHolder))

        return suspendCancellableCoroutine { continuation ->
            dataSource.subscribe(object : BaseDataSubscriber<CloseableReference<CloseableImage>>() {
                override fun onFailureImpl(ds: DataSource<CloseableReference<CloseableImage>>) {
                    // Each resume is guarded by isActive so a cancelled or already-resumed
                    // continuation is not resumed a second time.
                    if (continuation.isActive) {
                        continuation.resumeWithException(ds.failureCause ?: IOException("failed to load thumb: $url"))
                    }
                }

                override fun onNewResultImpl(ds: DataSource<CloseableReference<CloseableImage>>) {
                    // A new-result callback without a result is treated as a failure rather than
                    // waiting for a later delivery.
                    if (!ds.hasResult()) {
                        if (continuation.isActive) {
                            continuation.resumeWithException(IOException("no result for thumb: $url"))
                        }
                        return
                    }
                    val reference = ds.getResult() ?: run {
                        if (continuation.isActive) {
                            continuation.resumeWithException(IOException("null result for thumb: $url"))
                        }
                        return
                    }

                    // A null from create means the reference could not become a bitmap and ends in
                    // an IOException.
                    val closeableBitmap = CloseableBitmap.create(reference)
                    if (closeableBitmap != null) {
                        if (continuation.isActive) {
                            // The source is reported only on success, using whatever label the
                            // producer listener stored by this point.
                            tracker?.onThumbReady(sourceHolder.get())
                            continuation.resume(closeableBitmap)
                        } else {
                            // Once the coroutine is inactive no caller will take ownership, so the
                            // bitmap is closed here; on resume, ownership passes to the caller.
                            closeableBitmap.close()
                        }
                    } else if (continuation.isActive) {
                        continuation.resumeWithException(IOException("invalid thumb ref: $url"))
                    }
                }
            }, CallerThreadExecutor.getInstance())

            // Closing the data source on cancellation stops further delivery and lets the pipeline
            // release the request.
            continuation.invokeOnCancellation {
                dataSource.close()
            }
        }
    }

    /**
     * Completes when the disk prefetch reports its first result, and fails with the pipeline's
     * cause or an IOException naming the url.
     */
    suspend fun prefetchThumb(url: String?, isBlur: Boolean) {
        return suspendCancellableCoroutine { continuation ->
            val request = thumbProcessor.buildUrlRequestWithOptions(url, isBlur)
            // prefetchToDiskCache stores the encoded image on disk without decoding it, so no
            // bitmap is produced or returned.
            val dataSource = imageLoader().pipeline().prefetchToDiskCache(request, null)

            dataSource.subscribe(object : BaseDataSubscriber<Void>() {
                override fun onFailureImpl(dataSource: DataSource<Void>) {
                    continuation.resumeWithException(dataSource.failureCause ?: IOException("failed to prefetch thumb url: $url"))
                }

                override fun onNewResultImpl(dataSource: DataSource<Void>) {
                    continuation.resume(Unit)
                }
            }, CallerThreadExecutor.getInstance())

            continuation.invokeOnCancellation {
                dataSource.close()
            }
        }
    }

    /**
     * Results are delivered on the UI thread, and the callback receives null on cancellation or
     * failure.
     */
    fun loadDrawable(
        context: Context,
        imageRequest: ImageRequest,
        result: ((Drawable?) -> Unit)?
    ): CancellableRequest {
        val dataSource = imageLoader().pipeline().fetchDecodedImage(imageRequest, null)
        dataSource.subscribe(object : BaseBitmapDataSubscriber() {
            override fun onCancellation(dataSource: DataSource<CloseableReference<CloseableImage>>) {
                result?.invoke(null)
            }

            override fun onProgressUpdate(dataSource: DataSource<CloseableReference<CloseableImage>>) {
                super.onProgressUpdate(dataSource)
            }

            override fun onFailureImpl(dataSource: DataSource<CloseableReference<CloseableImage>>) {
                result?.invoke(null)
            }

            override fun onNewResultImpl(bitmap: Bitmap?) {
                // A null bitmap or one without a config returns silently, so the callback is not
                // invoked in that case.
                if (bitmap?.config == null) return
                // The pipeline's bitmap is valid only during this callback, so an immutable copy
                // is wrapped in the drawable handed to the caller.
                result?.invoke(
                    BitmapDrawable(
                        context.resources,
                        bitmap.copy(bitmap.config!!, false)
                    )
                )
            }
        }, UiThreadImmediateExecutorService.getInstance())

        return object : CancellableRequest {}
    }

    fun loadFileThumb(
        context: Context,
        fullCloudFilePath: String?,
        fileId: FileId?,
        thumbSize: ThumbSize,
        isBlur: Boolean,
        result: ((Drawable?) -> Unit)?
    ): CancellableRequest {
        // For example, a mime type of "video/mp4" gives true; an unknown type (null) gives false.
        val isVideo = FileUtils.getMimeType(fullCloudFilePath)?.startsWith("video") == true
        val request = thumbProcessor.buildRequestForSize(
            fullCloudFilePath,
            fileId,
            thumbSize,
            CacheListChoice.DAYS,
            isVideo,
            isBlur
        )
        // A null request from the builder throws a NullPointerException here instead of reaching
        // the callback.
        return loadDrawable(context, request!!, result)
    }

    fun loadDrawableByUrl(
        context: Context,
        url: String,
        isBlur: Boolean,
        result: ((Drawable?) -> Unit)?
    ): CancellableRequest {
        // Like loadFileThumb, this throws a NullPointerException when the builder returns no
        // request for the url.
        return loadDrawable(context, thumbProcessor.buildUrlRequestWithOptions(url, isBlur)!!, result)
    }

    /**
     * Follows the same flow as loadDrawable but hands the caller an immutable copy of the bitmap
     * instead of a drawable.
     */
    fun loadBitmap(
        imageRequest: ImageRequest,
        resultListener: ((Bitmap?) -> Unit)?
    ): CancellableRequest {
        val dataSource = imageLoader().pipeline().fetchDecodedImage(imageRequest, null)
        dataSource.subscribe(object : BaseBitmapDataSubscriber() {
            override fun onCancellation(dataSource: DataSource<CloseableReference<CloseableImage>>) {
                resultListener?.invoke(null)
            }

            override fun onProgressUpdate(dataSource: DataSource<CloseableReference<CloseableImage>>) {
                super.onProgressUpdate(dataSource)
            }

            override fun onFailureImpl(dataSource: DataSource<CloseableReference<CloseableImage>>) {
                resultListener?.invoke(null)
            }

            override fun onNewResultImpl(bitmap: Bitmap?) {
                if (bitmap?.config == null) return
                resultListener?.invoke(bitmap.copy(bitmap.config!!, false))
            }
        }, UiThreadImmediateExecutorService.getInstance())

        return object : CancellableRequest {}
    }

    fun loadBitmapByUrl(
        url: String,
        isBlur: Boolean,
        resultListener: ((Bitmap?) -> Unit)?
    ): CancellableRequest {
        // The built request is force-unwrapped, so a null request throws before any fetch starts.
        return loadBitmap(
            thumbProcessor.buildUrlRequestWithOptions(url, isBlur)!!,
            resultListener
        )
    }

    /**
     * Mirrors loadThumb but honours isBlur and returns a copied plain Bitmap, so the caller owns
     * no pipeline reference.
     */
    suspend fun fetchBitmap(url: String?, isBlur: Boolean): Bitmap {
        val request = thumbProcessor.buildUrlRequestWithOptions(url, isBlur)
        val tracker = coroutineContext[TrackerContextElement.Key]?.tracker

        val sourceHolder = AtomicReference("other")
        tracker?.onFrescoStarted()
        val dataSource = imageLoader().pipeline().fetchDecodedImage(request, null, createProducerListener(sourceHolder))

        return suspendCancellableCoroutine { continuation ->
            dataSource.subscribe(object : BaseBitmapDataSubscriber() {
                // A pipeline-side cancellation surfaces to the coroutine as an IOException rather
                // than a CancellationException.
                override fun onCancellation(dataSource: DataSource<CloseableReference<CloseableImage>>) {
                    if (continuation.isActive) {
                        continuation.resumeWithException(IOException("load thumb cancelled url: $url"))
                    }
                }

                override fun onProgressUpdate(dataSource: DataSource<CloseableReference<CloseableImage>>) {
                    super.onProgressUpdate(dataSource)
                }

                override fun onFailureImpl(dataSource: DataSource<CloseableReference<CloseableImage>>) {
                    if (continuation.isActive) {
                        continuation.resumeWithException(
                            dataSource.failureCause ?: IOException("failed to load thumb url: $url")
                        )
                    }
                }

                override fun onNewResultImpl(bitmap: Bitmap?) {
                    // A missing bitmap or one without a config ends the coroutine with an
                    // IOException; nothing resumes once the coroutine is already inactive.
                    if (bitmap?.config != null && continuation.isActive) {
                        tracker?.onThumbReady(sourceHolder.get())
                        // The copy is made before resuming because the pipeline releases its
                        // bitmap once this callback returns.
                        val result = bitmap.copy(bitmap.config!!, false)
                        // Called only after the copy completes, so any timing the tracker records
                        // covers the copy step.
                        tracker?.stopCopyTracker()
                        continuation.resume(result)
                    } else if (continuation.isActive) {
                        continuation.resumeWithException(IOException("invalid bitmap for thumb url: $url"))
                    }
                }
            }, CallerThreadExecutor.getInstance())

            // As in loadThumb, coroutine cancellation closes the data source so the pipeline stops
            // delivering to this subscriber.
            continuation.invokeOnCancellation {
                dataSource.close()
            }
        }
    }
}
