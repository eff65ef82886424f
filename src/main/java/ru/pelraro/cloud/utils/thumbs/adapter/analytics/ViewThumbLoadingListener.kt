/*
 * Tracks per-view thumbnail load timing by storing a LoadingInfo in a view tag. startTiming writes
 * a start Timing under the URI's size class. A later success for the same URI closes that Timing,
 * records a "thumb_loading" speed metric and writes the info back. Because the constructor does
 * not start timing, startTiming must be called before success for anything to be recorded. Failure
 * stores the error in its own tag and marks the big slot FAILED.
 */
package ru.pelraro.cloud.utils.thumbs.adapter.analytics

import android.view.View
import app.metrics.bootstrap.AppMetricsProvider
import ru.pelraro.appmetricstracker.monitors.speed.SpeedMetric
import ru.pelraro.cloud.R
import ru.pelraro.cloud.utils.thumbs.ThumbState

class ViewThumbLoadingListener(
    private val view: View,
    name: String,
    uri: String,
    private val sendAnalytic: Boolean = true
) : TimedThumbLoadingListener(false, name, uri) {

    /**
     * Holds "big" or "unknown", computed once from the constructor uri.
     */
    private val cacheKey: String

    private object TagStore {
        /**
         * Returns a fresh empty LoadingInfo when the tag is missing or holds another type.
         */
        fun readLoadingInfo(view: View): LoadingInfo {
            return (view.getTag(R.id.tag_loading_info) as? LoadingInfo) ?: LoadingInfo()
        }

        fun writeLoadingInfo(view: View, loadingInfo: LoadingInfo) {
            view.setTag(R.id.tag_loading_info, loadingInfo)
        }
    }
    data class Timing(
        val start: Long,
        val end: Long,
        val state: ThumbState
    )
    /**
     * Only the "big" key is handled here; any other size gets null from both lookup and update.
     */
    data class LoadingInfo(
        val small: Timing? = null,
        val big: Timing? = null,
        val checked: Boolean = false,
    ) {
        fun getTimingForSize(size: String): Timing? {
            return when (size) {
                BIG_SIZE -> big
                else -> null
            }
        }
        fun withTimingForSize(size: String, timing: Timing): LoadingInfo? {
            return when (size) {
                BIG_SIZE -> copy(big = timing)
                else -> null
            }
        }
    }


    init {
        cacheKey = classifySize(uri)
    }

    override fun onSuccessWithUri(origin: ThumbLoadingListener.Origin, uri: String?) {
        // A null uri counts as a match, so callers that omit it still close the timing.
        if (uri == null || uri == getUri()) {
            val loadingInfo = TagStore.readLoadingInfo(view)
            val timing = loadingInfo.getTimingForSize(cacheKey)

            // If no start was stored, for example because startTiming was not called or the key is
            // "unknown", nothing is recorded, written or forwarded.
            val newTiming = timing?.copy(
                end = System.currentTimeMillis(),
                state = ThumbState.LOADED
            )
            newTiming?.let {
                // For example, a start of 1000 and an end of 1250 give 250 ms.
                val duration = it.end - it.start
                AppMetricsProvider.createTracker(view.context.applicationContext)
                    .recordMetric(SpeedMetric("thumb_loading", duration))
            }

            val newInfo = newTiming?.let {
                loadingInfo.withTimingForSize(cacheKey, it)
            }
            if (newInfo != null) {
                TagStore.writeLoadingInfo(view, newInfo)
                if (sendAnalytic) {
                    super.onSuccessWithUri(origin, uri)
                }
            }
        }
    }

    override fun onFailureWithUri(error: Throwable, uri: String?) {
        // The error tag is set before the uri check, so even a non-matching uri leaves its error
        // on the view.
        view.setTag(R.id.tag_error_thumb, error)
        if (uri != null && uri != getUri()) {
            return
        }
        val loadingInfo = TagStore.readLoadingInfo(view)
        // This always writes the big slot, whatever cacheKey is, with -1 for both start and end.
        val newInfo = loadingInfo.copy(
            big = Timing(-1, -1, ThumbState.FAILED)
        )
        TagStore.writeLoadingInfo(view, newInfo)
        super.onFailureWithUri(error, uri)
    }

    override fun startTiming() {
        val loadingInfo = TagStore.readLoadingInfo(view)
        val newInfo = loadingInfo.withTimingForSize(
            classifySize(getUri()), Timing(System.currentTimeMillis(), -1, ThumbState.NONE)
        )
        // When the size key is not "big", newInfo is null and the tag is cleared. Otherwise,
        // checked is reset to false.
        view.setTag(R.id.tag_loading_info, newInfo?.copy(checked = false))
        if (sendAnalytic) {
            // The base start time is set only when analytics are enabled.
            super.startTiming()
        }
    }
    companion object {
        private val FINISHED_STATES =

            listOf(
                ThumbState.FAILED,
                ThumbState.LOADED
            )
    }

}
