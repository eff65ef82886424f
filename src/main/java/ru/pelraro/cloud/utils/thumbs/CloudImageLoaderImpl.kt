/*
 * Turns an ImageSource into a string cache key and loads or preloads that thumbnail through
 * PreCacher. ThumbProcessor builds the key. Two remote flags are read once, when the object is
 * created. One picks plain bitmaps or ref-counted bitmaps, each wrapped in a BitmapHandle. The
 * other turns preloading on or off. Every load or preload is timed, and loadImage also reports
 * start, cancellation and errors to a per-request tracker.
 */
package ru.pelraro.cloud.utils.thumbs

import android.graphics.Bitmap

import prilarex.ThumbLoadTracker
import prilarex.TrackerContextElement
import app.image2.BitmapHandle
import app.image2.CloseableBitmap

import java.util.concurrent.CancellationException

import kotlinx.coroutines.withContext

import ru.pelraro.cloud.analytics.performance.CloudMetrics
import ru.pelraro.cloud.analytics.performance.CloudPerformance
import ru.pelraro.cloud.library.cache.fresco.CacheListChoice
import ru.pelraro.cloud.library.cache.fresco.ImageSource
import ru.pelraro.cloud.library.cache.fresco.ThumbSize
import ru.pelraro.cloud.models.ThumbSize as ModelThumbSize
import ru.pelraro.cloud.models.fileid.FileNodeId
import ru.pelraro.cloud.models.fileid.FileSha1Id
import ru.pelraro.cloud.utils.ThumbProcessor
import ru.pelraro.cloud.utils.thumbs.adapter.PreCacher

import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.imageloader.CloudImageLoader
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

class CloudImageLoaderImpl(
    private val preCacher: PreCacher,
    private val thumbProcessor: ThumbProcessor,
    private val thumbTrackerFactory: ThumbLoadTracker.Factory,
    remoteParamsProvider: Provider<RemoteParams>
) : CloudImageLoader {
    /**
     * Read only at construction, so later changes to the remote parameters do not affect this
     * instance.
     */
    private val prefetchEnabled = remoteParamsProvider().prefetchThumbsEnabled()
    private val refCounted = remoteParamsProvider().refCountedThumbsEnabled()

    private suspend fun loadPlainBitmap(source: ImageSource, cacheChoice: CacheListChoice, resolution: ThumbSize): Bitmap {
        val timeTracker = CloudPerformance.newTracker(CloudMetrics.ComposeGalleryLoadThumbTime)
        timeTracker.start()
        // Stopping the timer in finally records the duration even when the fetch throws or the
        // coroutine is cancelled.
        try {
            return preCacher.fetchBitmap(
                cacheKey(source, cacheChoice, resolution),
                false
            )
        } finally {
            timeTracker.stop()
        }
    }

    private suspend fun loadRefCounted(source: ImageSource, cacheChoice: CacheListChoice, resolution: ThumbSize): CloseableBitmap {
        val timeTracker = CloudPerformance.newTracker(CloudMetrics.ComposeGalleryLoadRefCountedThumbTime)
        timeTracker.start()
        try {
            return preCacher.prefetchUrl(cacheKey(source, cacheChoice, resolution))
        } finally {
            timeTracker.stop()
        }
    }

    /**
     * Each source type maps to its own key-building call, and the final toString lets every branch
     * return a string. A UrlImage is used as is.
     */
    private fun cacheKey(source: ImageSource, cacheChoice: CacheListChoice, resolution: ThumbSize) = when (source) {
        is ImageSource.UrlImage -> {
            source.url
        }
        is ImageSource.HashImage -> {
            // Only hashed paths use fromFrescoSizeExtended, while the other thumbnail branches use
            // fromFrescoSize.
            thumbProcessor.buildPathUri(
                source.path,
                ModelThumbSize.fromFrescoSizeExtended(resolution),
                cacheChoice,
                source.needCrop
            )
        }
        is ImageSource.NodeImage -> {
            // The crop argument is fixed to false here, while the hash and sha1 branches pass the
            // source's needCrop.
            thumbProcessor.buildThumbUri(
                FileNodeId.create(source.nodeId),
                ModelThumbSize.fromFrescoSize(resolution),
                cacheChoice,
                false
            )
        }
        is ImageSource.Sha1Image -> {
            thumbProcessor.buildThumbUri(
                FileSha1Id.fromString(source.sha1),
                ModelThumbSize.fromFrescoSize(resolution),
                cacheChoice,
                source.needCrop
            )
        }
        is ImageSource.ObjectImage -> {
            thumbProcessor.buildUriWithPath(
                source.objId,
                source.objPath,
                FileNodeId.create(source.objNodeId),
                ModelThumbSize.fromFrescoSize(resolution),
                cacheChoice
            )
        }
        is ImageSource.AvatarImage -> {
            // The key is the sourceUri of the built request, not the raw avatar url.
            thumbProcessor.buildThumbRequest(source.url, source.probableMime, null).sourceUri
        }
    }.toString()

    override suspend fun loadImage(
        source: ImageSource,
        cacheChoice: CacheListChoice,
        size: ThumbSize
    ): BitmapHandle {
        // The tracker starts before any loading, so its recorded time also covers building the
        // cache key.
        val tracker = thumbTrackerFactory.createTracker(source, size)
        tracker.startTracking()
        try {
            // TrackerContextElement puts the tracker into the coroutine context, so code running
            // inside this block can reach it.
            return withContext(TrackerContextElement(tracker)) {
                if (!refCounted) {
                    BitmapHandle.DirectBitmapHandle(loadPlainBitmap(source, cacheChoice, size))
                } else {
                    BitmapHandle.RefBitmapHandle(loadRefCounted(source, cacheChoice, size))
                }
            }
        } catch (e: CancellationException) {
            tracker.onCancel()
            throw e
        } catch (e: Throwable) {
            tracker.onError(e)
            throw e
        }
    }

    override suspend fun preloadImage(
        source: ImageSource,
        cacheChoice: CacheListChoice,
        resolution: ThumbSize
    ) {
        // With prefetch disabled, the method returns at once, with no key building and no timing.
        if (!prefetchEnabled) return
        val timeTracker = CloudPerformance.newTracker(CloudMetrics.ComposeGalleryPrefetchThumbTime)
        timeTracker.start()
        try {
            preCacher.preCacheUrl(cacheKey(source, cacheChoice, resolution), false)
        } finally {
            timeTracker.stop()
        }
    }
}
