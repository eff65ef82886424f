/*
 * Contract for strategies that queue story videos into an ExoPlayer playlist ahead of playback.
 * The lifecycle hooks default to no-ops, so an implementation must supply at least the playlist
 * action choice, preloading and the method name.
 */
package ru.pelraro.cloud.stories.video.preloading

import androidx.media3.exoplayer.ExoPlayer
import ru.pelraro.cloud.stories.video.VideoData

interface IVideoPreloadingManager {
    /**
     * Each action exposes a fixed lowercase name for analytics reporting.
     */
    enum class PlaylistActionsToPlayVideo(private val analyticName: String) {
        CLEAR_AND_INSERT("clear_and_insert"),
        INSERT_AND_SWITCH("insert_and_switch"),
        REPLACE_AND_SWITCH("replace_and_switch"),
        SWITCH("switch");

        fun getAnalyticName(): String = analyticName
    }

    fun onAttach(player: ExoPlayer) {}

    fun onStoryChanged(player: ExoPlayer?, newIndexOfStory: Int) { }

    fun choosePlaylistAction(player: ExoPlayer, videoData: VideoData): PlaylistActionsToPlayVideo

    fun preloadVideo(player: ExoPlayer, videoData: VideoData)

    fun clear() {}

    fun onDetach(player: ExoPlayer) {}

    val method: String
}
