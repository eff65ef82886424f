/*
 * Tracks one video playback session of a story element and, when it ends, hands its totals to
 * sendEvent. Player callbacks move the private Data between Playing, Buffering and Stopped. A
 * session opens only at onPlaybackStarted, so buffering, stop and recreation calls made before
 * that change nothing. Each buffering interval is closed when playback starts or stops, and its
 * length is added to the total. finishPlayback builds EventData, including any buffering still
 * open, and clears the state so the next start begins a new session.
 */
package ru.pelraro.cloud.stories.analytics

import android.os.SystemClock
import androidx.media3.exoplayer.upstream.BandwidthMeter
import logging.LoggerFacade
import javax.inject.Inject

/**
 * Отвечает за сбор информации о воспроизведении видео элемента в сторисе и отправку события
 * "finish_playing_story_video" с данными этой информации.
 * Класс сам не запускает проигрывание или паузу, он только получает события проигрывателя,
 * по ним составляет себе состояние и отправляет доп. информацию о воспроизведении.
 */
class StoryPlayingVideoEventSender(
    private val sendEvent: (EventData) -> Unit
) {

    companion object {
        /**
         * Turns EventData into a flat string map for the logger; bandwidth is read from the meter
         * at send time, not while the video played.
         */
        private fun sendFinishEvent(
            bandwidthMeter: BandwidthMeter,
            data: EventData
        ) {
            val paramsMap = mutableMapOf<String, String>(
                "video_progress_percent" to data.videoProgressPercent.toString(),
                "stops_number_for_buffering" to data.stopsNumberForBuffering.toString(),
                "total_video_buffering_time" to data.totalVideoBufferingTime.toString(),
                "video_duration" to data.videoDuration.toString(),
                "is_error" to data.isError.toString(),
                "sound" to data.sound.toString(),
                "player_recreations_count" to data.playerRecreationsCount.toString(),
                "bandwidth" to bandwidthMeter.bitrateEstimate.toString(),
            )

            // Optional fields get a key only when they are known, so missing data leaves the key
            // out.
            data.elementId?.let {
                paramsMap["element_id"] = it
            }
            data.isVideoFromCache?.let {
                paramsMap["video_from_cache"] = it.toString()
            }
            data.quality?.let {
                paramsMap["quality"] = it
            }
            data.isFirstElementInViewer?.let {
                paramsMap["is_first_element_in_viewer"] = it.toString()
            }

            LoggerFacade.event(
                "finish_playing_story_video",
                paramsMap
            )
        }
    }

    /**
     * Null means no open session: set by onPlaybackStarted, cleared by finishPlayback.
     */
    private var playbackState = null as Data?

    @Inject constructor(bandwidthMeter: BandwidthMeter) : this(
        sendEvent = { data ->
            sendFinishEvent(bandwidthMeter, data)
        }
    )

    fun onBufferingStarted() {
        // Does nothing without a session; otherwise buffering is timed from now and one more stop
        // is counted, e.g. 2 stops become 3.
        playbackState = playbackState?.copy(
            state = PlayerState.Buffering(
                SystemClock.uptimeMillis()
            ),
            stopsNumberForBuffering = playbackState?.stopsNumberForBuffering?.plus(1) ?: 0
        )
    }

    fun onPlaybackStopped() {
        val state = playbackState?.state
        // Leaving Buffering has to close the interval so its length reaches the total.
        if (state is PlayerState.Buffering) {
            updateBufferingState(state, PlayerState.Stopped)
        } else {
            playbackState = playbackState?.copy(state = PlayerState.Stopped)
        }
    }

    fun onPlayerRecreated() {
        // The copy argument is evaluated only when a session exists, so the count grows only
        // inside one.
        playbackState =
            playbackState?.copy(playerRecreationsCount = playbackState!!.playerRecreationsCount + 1)
    }

    fun onPlaybackStarted(storyElementData: StoryElementData?) {
        val state = playbackState?.state
        // Resuming from buffering keeps the element data stored earlier; only the other branches
        // store the passed storyElementData.
        if (state is PlayerState.Buffering) {
            updateBufferingState(state, PlayerState.Playing)
        } else if (state == null) {
            // The first start of a session begins with zero stops, buffering time and recreations.
            playbackState = Data(
                state = PlayerState.Playing,
                storyElementData = storyElementData
            )
        } else {
            playbackState = playbackState?.copy(
                state = PlayerState.Playing,
                storyElementData = storyElementData
            )
        }
    }

    /**
     * Adds the time from prevState's start to now and switches to newState, e.g. buffering from
     * 1000 to 1600 ms adds 600; does nothing without a session.
     */
    private fun updateBufferingState(
        prevState: PlayerState.Buffering,
        newState: PlayerState
    ) {
        val completedBufferingTime = SystemClock.uptimeMillis() - prevState.bufferingStartTime
        val state = playbackState
        if (state != null) {
            playbackState = state.copy(
                totalVideoBufferingTime = state.totalVideoBufferingTime + completedBufferingTime,
                state = newState
            )
        }
    }

    /**
     * Handled as a playback stop, so open buffering is closed.
     */
    fun onStop() {
        onPlaybackStopped()
    }

    fun finishPlayback(currentVideoPosition: Long, videoDuration: Long, isError: Boolean, sound: Boolean) {
        val playbackState = playbackState
        if (playbackState != null) {
            // Integer percent watched: 30000 ms of 60000 ms gives 50; a zero duration gives 0
            // instead of dividing by zero.
            val primitiveVideoProgressPercent =
                (if (videoDuration != 0L) (currentVideoPosition * 100) / videoDuration else 0L).toByte()

            // Kept local so open buffering is counted without changing the stored state.
            var totalBufferingTime = playbackState.totalVideoBufferingTime

            playbackState.state.let { state ->
                if (state is PlayerState.Buffering) {
                    totalBufferingTime += SystemClock.uptimeMillis() - state.bufferingStartTime
                }
            }

            sendEvent.invoke(
                EventData(
                    primitiveVideoProgressPercent,
                    stopsNumberForBuffering = playbackState.stopsNumberForBuffering,
                    totalVideoBufferingTime = totalBufferingTime,
                    playbackState.playerRecreationsCount,
                    videoDuration,
                    elementId = playbackState.storyElementData?.elementId,
                    videoPreloadMethod = playbackState.storyElementData?.videoPreloadMethod,
                    playbackState.storyElementData?.isVideoFromCache,
                    quality = playbackState.storyElementData?.quality,
                    isError,
                    playbackState.storyElementData?.isFirstElementInViewer,
                    sound
                )
            )
        }

        // Runs even when no session was open, so each call leaves the sender ready for a new
        // start.
        this.playbackState = null
    }

    private data class Data(
        val state: PlayerState,
        val storyElementData: StoryElementData?,
        val stopsNumberForBuffering: Int = 0,
        val totalVideoBufferingTime: Long = 0,
        val playerRecreationsCount: Int = 0
    )

    /**
     * Buffering holds its uptime start so its length can be measured when it ends.
     */
    private sealed interface PlayerState {
        object Playing : PlayerState
        data class Buffering(val bufferingStartTime: Long) : PlayerState
        object Stopped : PlayerState
    }

    data class EventData(
        val videoProgressPercent: Byte,
        val stopsNumberForBuffering: Int,
        val totalVideoBufferingTime: Long,
        val playerRecreationsCount: Int,
        val videoDuration: Long,
        val elementId: String?,
        val videoPreloadMethod: String?,
        val isVideoFromCache: Boolean?,
        val quality: String?,
        val isError: Boolean,
        val isFirstElementInViewer: Boolean?,
        val sound: Boolean
    )
}
