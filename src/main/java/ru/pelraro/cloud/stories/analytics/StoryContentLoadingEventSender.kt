/*
 * Measures how long a story element takes to load and reports one analytics event per tracking
 * cycle. A cycle starts with startTracking or onElementChanged, which store a fresh Data snapshot
 * in loadingTimes. Milestone calls then replace that snapshot with copies carrying
 * SystemClock.uptimeMillis timestamps. A success, interruption or error call ends the cycle:
 * sendLoadingEvent turns the snapshot into EventData, hands it to the sendEvent lambda and marks
 * the cycle as sent. The secondary constructor points that lambda at sendContentLoadedEvent, which
 * flattens the data into string attributes and logs it through LoggerFacade.
 */
package ru.pelraro.cloud.stories.analytics

import android.os.SystemClock
import androidx.media3.exoplayer.upstream.BandwidthMeter
import logging.LoggerFacade
import ru.pelraro.cloud.stories.external.StoryRemoteParams

/**
 * The primary constructor takes any sink for finished events, so the timing logic can run without
 * BandwidthMeter or LoggerFacade.
 */
class StoryContentLoadingEventSender(
    private val sendEvent: (event: EventData) -> Unit
) {

    /**
     * Captures bandwidthMeter and storyRemoteParams in the lambda, so every event reads the
     * bandwidth estimate at the moment it is sent.
     */
    constructor(
        bandwidthMeter: BandwidthMeter,
        storyRemoteParams: StoryRemoteParams
    ) : this({ data -> sendContentLoadedEvent(bandwidthMeter, storyRemoteParams, data) })


    /**
     * Immutable snapshot of one cycle; a null timestamp means that milestone was not reached
     * before the event was built.
     */
    private data class Data(
        val startLoadingTime: Long,
        val indexOfStory: Int? = null,
        val indexOfElement: Int? = null,
        val startMediaContentLoadingTime: Long? = null,
        val startVideoLoadingTimeInPlayer: Long? = null,
        val finishFirstFrameRenderingTime: Long? = null,
        val isEventSent: Boolean = false,
        val isVideoWillBeReloaded: Boolean? = null
    ) {
        // Always present because startLoadingTime is required; e.g. a start at 1000 and a finish
        // at 1750 give 750 ms.
        private fun calcTotalLoadingTime(finishLoadingTime: Long): Long {
            return finishLoadingTime - startLoadingTime
        }

        // Null when onMediaLoadingStarted was never called during this cycle.
        private fun calcContentLoadingTime(finishLoadingTime: Long): Long? {
            val startTime = startMediaContentLoadingTime ?: return null
            return finishLoadingTime - startTime
        }

        // Time from the start of media loading until the player started loading the video
        private fun calcVideoContentLoadingTime(finishLoadingTime: Long, isVideo: Boolean): Long? {
            // Non-video content gets null even if player timestamps were recorded.
            if (!isVideo) return null

            // If the player never started, the span runs to the finish instead; e.g. media start
            // 1200, no player start, finish 1750 gives 550.
            val finishTime = startVideoLoadingTimeInPlayer ?: finishLoadingTime
            val startTime = startMediaContentLoadingTime ?: return null

            return finishTime - startTime
        }

        // Does not use the finish time, and both ends must be set; e.g. player start 1400 and
        // first frame 1650 give 250.
        private fun calcFirstFrameRenderingTime(): Long? {
            val startTime = startVideoLoadingTimeInPlayer ?: return null
            val finishTime = finishFirstFrameRenderingTime ?: return null
            return finishTime - startTime
        }

        // Unlike calcVideoContentLoadingTime, this is not gated on content type, so it is filled
        // whenever a player start was recorded.
        private fun calcVideoLoadingTimeInPlayer(finishLoadingTime: Long): Long? {
            val loadingTime = startVideoLoadingTimeInPlayer ?: return null

            return finishLoadingTime - loadingTime
        }

        // Timings come from this snapshot, while descriptive fields such as source, quality and
        // cache flags are copied unchanged from storyElementData.
        fun toEventData(
            finishLoadingTime: Long,
            status: WaitingLoadingStatus,
            storyElementData: StoryElementData,
            interruptedReason: String?
        ): EventData {
            val isVideo = storyElementData.typeContent == TypeContent.VIDEO
            return EventData(
                source = storyElementData.source,
                loadingTime = calcTotalLoadingTime(finishLoadingTime),
                status = status,
                contentLoadingTime = calcContentLoadingTime(finishLoadingTime),
                videoUrlLoadingTime = calcVideoContentLoadingTime(finishLoadingTime, isVideo),
                firstFrameRenderingTime = calcFirstFrameRenderingTime(),
                videoLoadingTimeInPlayer = calcVideoLoadingTimeInPlayer(finishLoadingTime),
                interruptedReason = interruptedReason,
                isFirstElementInViewer = storyElementData.isFirstElementInViewer,
                elementId = storyElementData.elementId,
                typeContent = storyElementData.typeContent,
                quality = storyElementData.quality,
                videoUrlLoadingType = storyElementData.videoUrlLoadingType,
                videoPreloadMethod = storyElementData.videoPreloadMethod,
                playlistActionsToPlayVideo = storyElementData.playlistActionsToPlayVideo,
                isVideoFromCache = storyElementData.isVideoFromCache,
                playingVideoAsFileSuccess = storyElementData.playingVideoAsFileSuccess
            )
        }
    }

    /**
     * analyticName is the value written to the "status" attribute.
     */
    enum class WaitingLoadingStatus(val analyticName: String) {
        SUCCESS("success"),
        INTERRUPTED("interrupted"),
        ERROR("error")
    }

    /**
     * Nullable fields with defaults are left out of the logged attributes when null.
     */
    data class EventData(
        val source: String,
        val loadingTime: Long,
        val status: WaitingLoadingStatus,
        val contentLoadingTime: Long? = null,
        val videoUrlLoadingTime: Long? = null,
        val firstFrameRenderingTime: Long? = null,
        val videoLoadingTimeInPlayer: Long? = null,
        val interruptedReason: String? = null,
        val isFirstElementInViewer: Boolean,
        val elementId: String? = null,
        val typeContent: TypeContent? = null,
        val quality: String? = null,
        val videoUrlLoadingType: String? = null,
        val videoPreloadMethod: String? = null,
        val playlistActionsToPlayVideo: String? = null,
        val isVideoFromCache: Boolean? = null,
        val playingVideoAsFileSuccess: Boolean? = null
    )

    /**
     * Stays null until a cycle starts, and while it is null the milestone methods do nothing
     * because they use ?.copy.
     */
    private var loadingTimes: Data? = null

    /**
     * Reports the old element as interrupted before resetting; this order matters, because
     * resetting first would make the send use the new cycle's timings. If the old cycle was
     * already sent, only the reset happens.
     */
    fun onElementChanged(oldStoryElementData: StoryElementData){
        onLoadingInterrupted(oldStoryElementData, "change_story_or_element")
        loadingTimes = Data(SystemClock.uptimeMillis())
    }

    /**
     * Replaces any previous snapshot without sending its event.
     */
    fun startTracking() {
        loadingTimes = Data(SystemClock.uptimeMillis())
    }

    /**
     * A repeated call overwrites the earlier timestamp, so the latest start wins.
     */
    fun onMediaLoadingStarted() {
        loadingTimes = loadingTimes?.copy(startMediaContentLoadingTime = SystemClock.uptimeMillis())
    }

    fun onVideoPlayerLoadingStarted() {
        loadingTimes = loadingTimes?.copy(startVideoLoadingTimeInPlayer = SystemClock.uptimeMillis())
    }

    /**
     * While this is true, sendLoadingEvent skips every status, and the suppression lasts until a
     * new cycle replaces the snapshot.
     */
    fun setVideoWillBeReloaded(isVideoWillBeReloaded: Boolean) {
        loadingTimes = loadingTimes?.copy(isVideoWillBeReloaded = isVideoWillBeReloaded)
    }

    fun onFirstFrameRendered() {
        loadingTimes = loadingTimes?.copy(finishFirstFrameRenderingTime = SystemClock.uptimeMillis())
    }

    fun onContentLoaded(storyElementData: StoryElementData?) {
        sendLoadingEvent(WaitingLoadingStatus.SUCCESS, storyElementData)
    }

    fun onLoadingInterrupted(storyElementData: StoryElementData?, reason: String) {
        sendLoadingEvent(WaitingLoadingStatus.INTERRUPTED, storyElementData, reason)
    }

    fun onLoadingError(storyElementData: StoryElementData?, reason: String) {
        sendLoadingEvent(WaitingLoadingStatus.ERROR, storyElementData, reason)
    }

    private fun sendLoadingEvent(
        status: WaitingLoadingStatus,
        storyElementData: StoryElementData?,
        interruptedReason: String? = null
    ) {
        // Without a started cycle there is nothing to time, so the problem is logged and no event
        // goes out.
        val times = loadingTimes ?: run {
            logLoadingTimeError("invalid_data")
            return
        }

        val elementData = storyElementData ?: run {
            logLoadingTimeError("story_element_data_null")
            return
        }

        // Ensures at most one event per cycle; a null or false reload flag does not block sending.
        if (times.isEventSent || times.isVideoWillBeReloaded == true) {
            return
        }

        // Uses the same uptime clock as every stored timestamp, so the differences stay
        // consistent.
        val finishLoadingTime = SystemClock.uptimeMillis()
        val eventData = times.toEventData(finishLoadingTime, status, elementData, interruptedReason)

        sendEvent(eventData)

        // The flag is set only after sendEvent returns, so if the sink throws, the cycle stays
        // unsent.
        loadingTimes = times.copy(isEventSent = true)
    }

    /**
     * The exception is only attached to the log entry and is never thrown.
     */
    internal fun logLoadingTimeError(cause: String) {
        val exception = IllegalStateException(cause)
        LoggerFacade.errorWithParams("loading_time_tracker_error", exception, mapOf(
            "cause" to cause
        ))
    }

    companion object {

        const val PREFETCH_WINDOW = 8

        /**
         * Converts every value to a string, because the attribute map passed to LoggerFacade.event
         * has string values.
         */
        private fun sendContentLoadedEvent(
            bandwidthMeter: BandwidthMeter,
            param: StoryRemoteParams,
            data: EventData
        ) {
            // These keys are always present; the bandwidth value is the meter's estimate at send
            // time, not during loading.
            val attributes = mutableMapOf(
                "source" to data.source,
                "is_first_element_in_viewer" to data.isFirstElementInViewer.toString(),
                "loading_time" to data.loadingTime.toString(),
                "status" to data.status.analyticName,
                "bandwidth" to bandwidthMeter.bitrateEstimate.toString(),
                "stories_animation_enabled" to param.isSkipAllowed.toString(),
            )

            // Each optional key is added only when its value is non-null, so missing data is
            // absent from the map rather than written as "null".
            data.elementId?.let {
                attributes.put("element_id", it)
            }

            data.typeContent?.let {
                attributes.put("type_content", it.analyticName)
            }

            data.interruptedReason?.let {
                attributes.put("interrupted_reason", it)
            }

            data.quality?.let {
                attributes.put("quality", it)
            }

            data.videoUrlLoadingType?.let {
                attributes.put("video_url_loading_type", it)
            }

            data.videoPreloadMethod?.let {
                attributes.put("video_preload_method", it)
            }

            data.playlistActionsToPlayVideo?.let {
                attributes.put("playlist_actions_to_play_video", it)
            }

            data.isVideoFromCache?.let {
                attributes.put("video_from_cache", it.toString())
            }

            data.contentLoadingTime?.let {
                attributes.put("content_loading_time", it.toString())
            }

            data.videoUrlLoadingTime?.let {
                attributes.put("video_url_loading_time", it.toString())
            }

            data.firstFrameRenderingTime?.let {
                attributes.put("first_frame_rendering_time", it.toString())
            }

            data.videoLoadingTimeInPlayer?.let {
                attributes.put("video_loading_time_in_player", it.toString())
            }

            data.playingVideoAsFileSuccess?.let {
                attributes.put("playing_video_as_file_success", it.toString())
            }
            // One event is logged per cycle, whatever the status, and the status attribute tells
            // success, interruption and error apart.
            LoggerFacade.event("story_content_loading_finished", attributes)
        }
    }

}
