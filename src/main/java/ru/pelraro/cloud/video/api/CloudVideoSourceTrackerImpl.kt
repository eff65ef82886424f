/*
 * Records the timing milestones of one cloud video load in an immutable Data snapshot. When
 * loading finishes, it turns that snapshot into an EventData with derived durations and passes it
 * to sendEvent. Each callback replaces state with a copy stamped with SystemClock.uptimeMillis(),
 * so all timestamps come from one monotonic clock. onFinishLoading does not reset state, so a
 * second finish on the same instance reuses the earlier stamps. The secondary constructor, used by
 * Factory, sends events to reportFinishLoading.
 */
package ru.pelraro.cloud.video.api

import android.os.SystemClock
import ru.pelraro.cloud.cloudvideosource.CloudVideoSourceTrackerFactory
import ru.pelraro.cloud.cloudvideosource.CloudVideoSourceTrackerFactory.LinkType
import ru.pelraro.cloud.cloudvideosource.VideoSourceListener
import ru.pelraro.cloud.reporting.packets.ReportDsl
import ru.pelraro.cloud.reporting.reportPacket
import javax.inject.Inject

class CloudVideoSourceTrackerImpl(
    place: String,
    linkType: LinkType,
    private val sendEvent: (EventData) -> Unit
) : VideoSourceListener {

    /**
     * Every field except place and linkType starts as null, and a missing timestamp makes each
     * duration that depends on it null rather than a bogus number.
     */
    private var state: Data =
        Data(place, linkType)

    /**
     * Defaults the sink to the companion's reportFinishLoading, while the primary constructor lets
     * a different sink be passed in.
     */
    constructor(
        place: String,
        linkType: LinkType
    ) : this(place, linkType, { data: EventData -> reportFinishLoading(data) })

    override fun onStartLoading() {
        state = state.copy(
            startLoadingTime = SystemClock.uptimeMillis()
        )
    }

    override fun onSourceError(reason: String) {
        state = state.copy(
            errorReason = reason
        )
    }

    /**
     * isError comes from the caller and does not depend on onSourceError; a stored errorReason is
     * included whenever one was set.
     */
    override fun onFinishLoading(isError: Boolean) {
        val event = state.toEvent(SystemClock.uptimeMillis(), isError)
        sendEvent(event)
    }

    /**
     * Stamps finishLoadingVideoInfoTime, which is the end point of videoInfoLoadingDuration.
     */
    override fun onPlaybackStarted() {
        state = state.copy(
            finishLoadingVideoInfoTime = SystemClock.uptimeMillis()
        )
    }

    /**
     * Stamps finishLoadingBaseUrlTime, which ends baseUrlLoadingDuration and starts
     * videoInfoLoadingDuration.
     */
    override fun onPlaybackStopped() {
        state = state.copy(
            finishLoadingBaseUrlTime = SystemClock.uptimeMillis()
        )
    }

    data class EventData(
        val place: String,
        val linkType: String,
        val isError: Boolean,
        val loadingTime: Long? = null,
        val baseVideoUrlLoadingTime: Long? = null,
        val videoInfoLoadingTime: Long? = null,
        val errorReason: String? = null,
    )

    private data class Data(
        val place: String,
        val linkType: LinkType,
        val startLoadingTime: Long? = null,
        val finishLoadingBaseUrlTime: Long? = null,
        val finishLoadingVideoInfoTime: Long? = null,
        val errorReason: String? = null
    ) {
        /**
         * For example, a start at 1000 and a base URL stamp at 1250 give 250; either stamp missing
         * yields null.
         */
        private fun baseUrlLoadingDuration(): Long? {
            val start = startLoadingTime
            val finish = finishLoadingBaseUrlTime
            return if (start != null && finish != null) {
                finish - start
            } else {
                null
            }
        }

        /**
         * Measured up to the uptime passed in at finish, so a start at 1000 and a finish at 1800
         * give 800.
         */
        private fun loadingDuration(finishLoadingTime: Long): Long? {
            return if (startLoadingTime != null) {
                finishLoadingTime - startLoadingTime
            } else {
                null
            }
        }

        /**
         * Spans from the base URL stamp to the video info stamp, and the result is negative if the
         * video info stamp is earlier.
         */
        private fun videoInfoLoadingDuration(): Long? {
            val start = finishLoadingBaseUrlTime
            val finish = finishLoadingVideoInfoTime
            return if (start != null && finish != null) {
                finish - start
            } else {
                null
            }
        }

        /**
         * Flattens linkType to its analyticName, so EventData carries only plain values.
         */
        fun toEvent(currentUpTime: Long, isError: Boolean) = EventData(
            place,
            linkType.analyticName,
            isError,
            loadingDuration(currentUpTime),
            baseUrlLoadingDuration(),
            videoInfoLoadingDuration(),
            errorReason
        )
    }

    class Factory @Inject constructor() : CloudVideoSourceTrackerFactory {
        override fun createTracker(
            place: String,
            linkType: LinkType
        ): CloudVideoSourceTrackerImpl {
            return CloudVideoSourceTrackerImpl(place, linkType)
        }

    }

    companion object {
        private fun reportFinishLoading(trackerEvent: EventData) {
            // The three mandatory keys are always present. Each optional key is added only when
            // its value is non-null, so missing measurements are left out rather than sent as
            // text.
            val params = mutableMapOf<String, String>().apply {
                put("place", trackerEvent.place)
                put("link_type", trackerEvent.linkType)
                put("is_error", trackerEvent.isError.toString())

                trackerEvent.loadingTime?.let {
                    put("loading_time", it.toString())
                }
                trackerEvent.baseVideoUrlLoadingTime?.let {
                    put("base_video_url_loading_time", it.toString())
                }
                trackerEvent.videoInfoLoadingTime?.let {
                    put("video_info_loading_time", it.toString())
                }
                trackerEvent.errorReason?.let {
                    put("error_reason", it)
                }
            }
            reportPacket(ReportDsl.namedWithParams("finish_loading_data_for_playing_cloud_video", params))
        }
    }
}
