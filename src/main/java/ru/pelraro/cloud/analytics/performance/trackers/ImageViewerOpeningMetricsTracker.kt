/*
 * Measures how long opening an image or video in the viewer takes and reports the timings as
 * performance metrics. startOpening starts the screen, preview, full-open and best-quality timers
 * together and keeps each in an atomic slot. Each report method takes its timer out with
 * getAndSet(null) before stopping it, so a timer reports at most once per opening, even when calls
 * come from several threads. Video buffering has its own timer, started once per opening, and
 * chunk load durations are collected and averaged. reset reports that average and clears every
 * slot, flag, bitrate and source, so it belongs between two openings.
 */
package ru.pelraro.cloud.analytics.performance.trackers

import java.util.Collections
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

import ru.pelraro.cloud.analytics.performance.CloudMetrics
import ru.pelraro.cloud.analytics.performance.CloudPerformance

import team.vk.cloud.core.perfomance.TimeTracker

/**
 * Собирает остальные "вьюешные" метрики
 */
class ImageViewerOpeningMetricsTracker(
    private val timeTrackerFactory: TimeTracker.Factory
) {
    /**
     * Each slot holds a running timer until the first matching report takes it out; null means it
     * was already reported, dropped or never started.
     */
    private val screenOpenTracker: AtomicReference<TimeTracker?> = AtomicReference(null)
    private val previewShownTracker: AtomicReference<TimeTracker?> = AtomicReference(null)
    private val fullOpenTracker: AtomicReference<TimeTracker?> = AtomicReference(null)

    private val firstChunkBufferingTracker: AtomicReference<TimeTracker?> = AtomicReference(null)
    private val bestQualityTracker: AtomicReference<TimeTracker?> = AtomicReference(null)

    /**
     * Used in the tags of metrics reported after startOpening; an empty value is tagged as
     * unknown.
     */
    @Volatile
    private var source: String= ""

    /**
     * Reference bitrate from setBitrate; -1 means unset, and reportVideoQuality then never stops
     * its timer.
     */
    @Volatile
    private var bitrate: Int = -1

    /**
     * Set by the first startFirstChunkBuffering call and cleared only by reset.
     */
    val bufferingStarted = AtomicBoolean(false)
    val bufferingFinished = AtomicBoolean(false)

    private val chunkLoadTimes: MutableList<Long> = Collections.synchronizedList(mutableListOf())

    /**
     * Copies and clears the samples under the list's own lock, so no sample added concurrently is
     * lost between the copy and the clear. Nothing is reported when the list is empty, and the
     * average is truncated: 100 and 101 give 100.5, which is reported as 100.
     */
    private fun reportChunkLoadTime() {
        val metricValue = synchronized(chunkLoadTimes) {
            val result = chunkLoadTimes.toList()
            chunkLoadTimes.clear()
            result
        }.takeIf { it.isNotEmpty() }
            ?.average()
            ?.toLong()
            ?: return

        CloudPerformance.report(
            CloudMetrics.ImageViewerAvgChunkLoadTime,
            metricValue,
            mapOf(
                "source" to source.ifEmpty { "unknown" },
                "content_type" to "video"
            )
        )
    }

    fun addChunkLoadTime(loadDurationMs: Long) {
        chunkLoadTimes.add(loadDurationMs)
    }

    /**
     * Stops the best-quality timer only when the stored bitrate is at least 1 and at most the
     * given one. A stored 2000 reports with 2500 but returns with 1500, and an unset -1 never
     * reports.
     */
    fun reportVideoQuality(bitrate: Int, videoHeight: Int) {
        if (this.bitrate !in 1..bitrate) {
            return
        }

        val value = bestQualityTracker.getAndSet(null)
            ?: return

        value.stop(
            mapOf("video_quality" to "${videoHeight}p")
        )
    }

    fun onFirstChunkBuffered() {
        // The flag is set even when no buffering timer is running.
        bufferingFinished.set(true)
        val value = firstChunkBufferingTracker.getAndSet(null)
            ?: return

        value.stop()
    }

    fun startFirstChunkBuffering() {
        // Only the first call after reset starts a timer; later calls return.
        if (!bufferingStarted.compareAndSet(false, true)) {
            return
        }
        val tracker = timeTrackerFactory.newTimeTracker(
            CloudMetrics.ImageViewerFirstChunkBufferingTime,
            mapOf(
                "source" to source.ifEmpty { "unknown" },
                "content_type" to "video"
            )
        )
        tracker.start()
        firstChunkBufferingTracker.set(tracker)
    }

    fun reportPhotoPreviewShown(isVideo: Boolean) {
        if (isVideo) return
        previewShownTracker.getAndSet(null)?.stop(
            mapOf("content_type" to "photo")
        )
    }

    fun reportVideoPreviewShown() {
        val tracker = previewShownTracker.getAndSet(null) ?: return
        tracker.stop(
            mapOf("content_type" to "video")
        )
    }

    fun reportPhotoFullShown(isVideo: Boolean, isImagedZoomed: Boolean) {
        if (isVideo) return
        // When the image is zoomed, the timer is still taken out of its slot. It is dropped
        // without being stopped, and later calls report nothing.
        fullOpenTracker.getAndSet(null)?.let {
            if (!isImagedZoomed) {
                // Clears the preview timer so that a preview arriving after the full image is not
                // reported.
                previewShownTracker.set(null) // Важно если не было очищено ранее
                it.stop(
                    mapOf("content_type" to "photo")
                )
            }
        }
    }

    fun setBitrate(bitrate: Int) {
        // Values of zero or less are ignored, and the previous bitrate is kept.
        if (bitrate > 0) {
            this.bitrate = bitrate
        }
    }

    fun reportVideoFullShown() {
        val tracker = fullOpenTracker.getAndSet(null) ?: return
        previewShownTracker.set(null) // Важно если не было очищено ранее
        tracker.stop(
            mapOf("content_type" to "video")
        )
    }

    fun reportScreenOpened(isVideo: Boolean) {
        screenOpenTracker
            .getAndSet(null)
            ?.stop(
                mapOf("content_type" to (if (isVideo) "video" else "photo"))
            )
    }

    /**
     * Replaces any timers still running from a previous opening. Only the best-quality timer
     * carries the video content type from the start; the others get their content type when they
     * are stopped.
     */
    fun startOpening(source: String) {
        this.source = source
        val commonTags = mapOf("source" to source)
        val videoTags = commonTags + mapOf("content_type" to "video")

        val screenTracker = timeTrackerFactory.newTimeTracker(
            CloudMetrics.ImageViewerScreenOpenTime,
            commonTags
        )
        screenTracker.start()
        screenOpenTracker.set(screenTracker)

        val previewTracker = timeTrackerFactory.newTimeTracker(
            CloudMetrics.ImageViewerPreviewShownTime,
            commonTags
        )
        previewTracker.start()
        previewShownTracker.set(previewTracker)

        val fullTracker = timeTrackerFactory.newTimeTracker(
            CloudMetrics.ImageViewerFullOpenTime,
            commonTags
        )
        fullTracker.start()
        fullOpenTracker.set(fullTracker)

        val bestQualityTracker =
            timeTrackerFactory.newTimeTracker(
                CloudMetrics.ImageViewerBestQualityReachedTime,
                videoTags
            )
        bestQualityTracker.start()
        this.bestQualityTracker.set(bestQualityTracker)
    }

    fun reset() {
        // Reports the average before clearing, so samples from the finished opening are counted.
        reportChunkLoadTime()
        screenOpenTracker.set(null)
        previewShownTracker.set(null)
        fullOpenTracker.set(null)
        firstChunkBufferingTracker.set(null)
        bestQualityTracker.set(null)

        bufferingStarted.set(false)
        bufferingFinished.set(false)
        bitrate = -1
        source = ""
    }

    companion object
}
