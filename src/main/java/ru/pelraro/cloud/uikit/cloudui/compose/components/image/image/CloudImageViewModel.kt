/*
 * Wraps CloudImageLoader for composables in two ways: loadImage fetches a thumbnail bitmap and
 * hands it to one of two callbacks, and prefetchImage only warms the loader. Both catch any
 * throwable from the loader and log it through EventReporter with ReportLogCollector, naming the
 * source and thumb size in the message.
 */
package ru.pelraro.cloud.uikit.cloudui.compose.components.image.image

import android.graphics.Bitmap

import androidx.lifecycle.ViewModel

import ru.pelraro.cloud.library.cache.fresco.CacheListChoice
import ru.pelraro.cloud.library.cache.fresco.ImageSource
import ru.pelraro.cloud.library.cache.fresco.ThumbSize
import ru.pelraro.cloud.reporting.EventReporter
import ru.pelraro.cloud.reporting.collectors.log.ReportLogCollector
import ru.pelraro.cloud.reporting.packets.EventPacket

import team.vk.cloud.core.imageloader.CloudImageLoader

import javax.inject.Inject

class CloudImageViewModel @Inject constructor(
    private val imageLoader: CloudImageLoader
) : ViewModel() {
    suspend fun loadImage(
        imageSource: ImageSource,
        listChoice: CacheListChoice,
        thumbSize: ThumbSize,
        onError: (Throwable) -> Unit,
        onLoad: (Bitmap?) -> Unit
    ) {
        // getBitmap runs inside runCatching too, so a throw while reading the bitmap reaches
        // onError the same way as a failed fetch.
        val thumb = runCatching {
            imageLoader.loadImage(imageSource, listChoice, thumbSize).getBitmap()
        }

        // onLoad gets the bitmap as returned, and that may be null. A null bitmap counts as
        // success, not as an error.
        thumb.onSuccess(onLoad)

        thumb.onFailure { error ->
            EventReporter.report(EventPacket.specify(
                EventPacket.createLog(
                    "Failed to load thumb $imageSource $thumbSize"
                ),
                ReportLogCollector::class,
                { addThrowable(error) }
            ))

            // onError runs only after the report has been sent.
            onError(error)
        }
    }

    /**
     * The defaults DAYS and MS4 are what the list prefetcher uses, since it passes only the image
     * source.
     */
    suspend fun prefetchImage(
        imageSource: ImageSource,
        listChoice: CacheListChoice = CacheListChoice.DAYS,
        thumbSize: ThumbSize = ThumbSize.MS4
    ) {
        // A failure here is only logged; the caller gets no signal back.
        runCatching {
            imageLoader.preloadImage(imageSource, listChoice, thumbSize)
        }.onFailure { t ->
            EventReporter.report(EventPacket.specify(
                EventPacket.createLog(
                    "Failed to prefetch thumb $imageSource $thumbSize"
                ),
                ReportLogCollector::class,
                { addThrowable(t) }
            ))
        }
    }
}
