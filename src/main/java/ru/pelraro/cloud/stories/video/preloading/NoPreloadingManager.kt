/*
 * Plays each story video by replacing the player's whole content with one clipped media source,
 * and never loads anything ahead of time. choosePlaylistAction logs and hands off to
 * clearAndInsert, which OptimizedPreloadingManager also calls when its playlist handling throws;
 * onDetach empties the player.
 */
package ru.pelraro.cloud.stories.video.preloading

import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import logging.LoggerFacade
import ru.pelraro.cloud.stories.video.VideoData
import ru.pelraro.cloud.stories.video.utils.MediaSourceCreator

class NoPreloadingManager(private val mediaSourceCreator: MediaSourceCreator) :
    IVideoPreloadingManager {

    override val method: String
        get() = methodName

    override fun choosePlaylistAction(
        player: ExoPlayer,
        videoData: VideoData
    ): IVideoPreloadingManager.PlaylistActionsToPlayVideo {
        LoggerFacade.info(
            "STORY_VIEWER",
            "prepareToPlay, preloading method: $method, videoData: ${videoData.toShortString()}"
        )
        return clearAndInsert(player, mediaSourceCreator, videoData)
    }

    /**
     * Does nothing, so a video is loaded only when choosePlaylistAction is called for it.
     */
    override fun preloadVideo(player: ExoPlayer, videoData: VideoData) {
        // без предзагрузки
    }

    override fun onDetach(player: ExoPlayer) {
        player.clearMediaItems()
    }

    companion object {
        fun clearAndInsert(
            player: ExoPlayer,
            mediaSourceCreator: MediaSourceCreator,
            videoData: VideoData
        ): IVideoPreloadingManager.PlaylistActionsToPlayVideo {
            // setMediaSource drops every earlier item, and the clipping end of videoData.duration
            // milliseconds stops playback at the story's length.
            player.setMediaSource(
                mediaSourceCreator.createMediaSource2(
                    MediaItem.Builder()
                        .setUri(videoData.url)
                        .setClippingConfiguration(
                            MediaItem.ClippingConfiguration.Builder()
                                .setEndPositionMs(videoData.duration)
                                .build()
                        ).build()
                )
            )
            // Seeking before prepare makes loading start at the saved progress instead of at zero.
            player.seekTo(videoData.progressPosition)
            player.prepare()
            return IVideoPreloadingManager.PlaylistActionsToPlayVideo.CLEAR_AND_INSERT
        }
    }

    private val methodName: String = "no_preloading"
}
