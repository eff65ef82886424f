/*
 * Times the stages of loading one gallery thumbnail and tags every metric with the same base
 * parameters. startTracking opens the to-Fresco, error and cancel timers; onFrescoStarted stops
 * the first and opens the Fresco timer; onThumbReady stops that one, drops error and cancel, and
 * opens the bitmap copy timer, which stopCopyTracker stops. onError and onCancel drop the stage
 * timers and report only their own outcome timer, so error and cancel time run from startTracking.
 * Every slot is an atomic reference emptied with getAndSet before stopping, so a given timer is
 * stopped at most once.
 */
package prilarex

import java.util.concurrent.atomic.AtomicReference
import ru.pelraro.cloud.analytics.performance.CloudMetrics
import ru.pelraro.cloud.library.cache.fresco.ImageSource
import ru.pelraro.cloud.library.cache.fresco.ThumbSize
import team.vk.cloud.core.perfomance.Metric
import team.vk.cloud.core.perfomance.TimeTracker

class ThumbLoadTracker(
    private val timeTrackerFactory: TimeTracker.Factory,
    private val baseParams: Map<String, String>
) {
    private val toFrescoTracker = AtomicReference<TimeTracker?>(null)
    private val frescoTracker = AtomicReference<TimeTracker?>(null)
    private val copyTracker = AtomicReference<TimeTracker?>(null)
    private val errorTracker = AtomicReference<TimeTracker?>(null)
    private val cancelTracker = AtomicReference<TimeTracker?>(null)

    /**
     * The timer is started before it is returned, so it measures from this call.
     */
    private fun startTracker(metric: Metric): TimeTracker {
        return timeTrackerFactory
            .newTimeTracker(metric, baseParams)
            .apply { start() }
    }

    fun startTracking() {
        toFrescoTracker.set(startTracker(CloudMetrics.ComposeGalleryThumbToFrescoTime))
        errorTracker.set(startTracker(CloudMetrics.ComposeGalleryThumbErrorTime))
        cancelTracker.set(startTracker(CloudMetrics.ComposeGalleryThumbCancelTime))
    }

    fun onFrescoStarted() {
        toFrescoTracker.getAndSet(null)?.stop()
        frescoTracker.set(startTracker(CloudMetrics.ComposeGalleryThumbFrescoTime))
    }

    fun onThumbReady(thumbSource: String) {
        // If onFrescoStarted never ran, the slot is null and no Fresco time is reported.
        frescoTracker.getAndSet(null)?.stop(mapOf("thumb_source" to thumbSource))
        // These are dropped without stopping, so a later error or cancel reports nothing.
        errorTracker.set(null)
        cancelTracker.set(null)
        copyTracker.set(startTracker(CloudMetrics.ComposeGalleryThumbBitmapCopyTime))
    }

    fun stopCopyTracker() {
        copyTracker.getAndSet(null)?.stop()
    }

    fun onError(throwable: Throwable) {
        clearTrackers()
        cancelTracker.set(null)
        // The error type is the throwable's simple class name, or unknown when the class has none,
        // as with anonymous classes.
        errorTracker.getAndSet(null)?.stop(mapOf("error_type" to (throwable::class.simpleName ?: "unknown")))
    }

    fun onCancel() {
        clearTrackers()
        errorTracker.set(null)
        cancelTracker.getAndSet(null)?.stop()
    }

    private fun clearTrackers() {
        toFrescoTracker.set(null)
        frescoTracker.set(null)
        copyTracker.set(null)
    }

    /**
     * Builds one tracker per load; for example, a video Sha1Image gives source_kind sha1 and
     * is_video true, plus the size name as resolution.
     */
    class Factory(
        private val timeTrackerFactory: TimeTracker.Factory
    ) {
        fun createTracker(
            source: ImageSource,
            resolution: ThumbSize
        ): ThumbLoadTracker {
            return ThumbLoadTracker(
                timeTrackerFactory = timeTrackerFactory,
                baseParams = mapOf(
                    "source_kind" to sourceKind(source),
                    "resolution" to resolution.name,
                    "is_video" to isVideo(source).toString(),
                )
            )
        }
    }

    companion object {

        private fun sourceKind(source: ImageSource): String {
            return when (source) {
                is ImageSource.Sha1Image -> "sha1"
                is ImageSource.NodeImage -> "node_id"
                is ImageSource.AvatarImage -> "avatar"
                is ImageSource.ObjectImage -> "weblink"
                is ImageSource.HashImage -> "path"
                is ImageSource.UrlImage -> "url"
            }
        }

        /**
         * Only sha1 and hash sources carry a video flag, and every other source counts as not
         * video.
         */
        private fun isVideo(source: ImageSource): Boolean {
            return when (source) {
                is ImageSource.Sha1Image -> source.isVideo
                is ImageSource.HashImage -> source.isVideo
                else -> false
            }
        }
    }
}
