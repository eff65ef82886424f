package ru.pelraro.cloud.stories.video.preloading

import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import logging.LoggerFacade
import ru.pelraro.cloud.stories.video.VideoData
import ru.pelraro.cloud.stories.video.utils.MediaSourceCreator

/**
 * Предзагрузка через плейлист с видео всех сториз.
 * При показе видео ищем медиаитем с id этого видео:
 * если нашли — переключаемся на него (или заменяем его, если у него другой url),
 * иначе вставляем новый медиаитем и переключаемся на него.
 * При ошибке откатываемся к варианту без предзагрузки.
 */
class OptimizedPreloadingManager(
    private val playlistManager: PlaylistManager,
    private val mediaSourceCreator: MediaSourceCreator,
) : IVideoPreloadingManager {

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
        // Throwable is caught so that any playlist failure, including IndexOutOfBoundsException,
        // falls back to a full rebuild instead of leaving the video unplayable.
        return try {
            playlistManager.playVideo(player, videoData)
        } catch (t: Throwable) {
            LoggerFacade.errorWithParams(
                "video_preloading_prepare_to_play_error",
                t,
                techAnalyticParams = mapOf("preloading_method" to method)
            )
            // The fallback wipes all preloaded items, so after an error nothing preloaded
            // survives.
            return NoPreloadingManager.clearAndInsert(player, mediaSourceCreator, videoData)
        }
    }

    /**
     * Not wrapped in try, so IndexOutOfBoundsException from insertMediaItem reaches the caller.
     */
    override fun preloadVideo(player: ExoPlayer, videoData: VideoData) {
        val indexOfInsertMediaItem = playlistManager.insertMediaItem(
            player,
            videoData.url,
            videoData.indexOfStory,
            videoData.indexOfElement,
            videoData.duration
        )
        // Preparing an idle player starts buffering the inserted item before it is shown.
        if (player.playbackState == Player.STATE_IDLE) {
            player.prepare()
        }
        LoggerFacade.info(
            "STORY_VIEWER",
            "preloadVideo, preloading method: $method, " +
                    "index of inserting mediaItem: $indexOfInsertMediaItem, videoData: ${videoData.toShortString()}"
        )
    }

    private val methodName =
        "optimized_preloading_using_playlist_with_videos_of_all_stories"

    companion object
}
