/*
 * Keeps an ExoPlayer playlist filled with the videos of the current story and of one story on
 * either side. preloadVideo collects known videos into a set ordered by story and element index.
 * onStoryChanged tracks the current story and, on each move, drops the story two steps behind and
 * adds the next one ahead from that set. Insertion points are chosen so the playlist stays sorted
 * by story. Starting playback goes to playlistManager, with NoPreloadingManager as fallback;
 * onAttach, onStoryChanged and choosePlaylistAction log failures instead of throwing them.
 */
package ru.pelraro.cloud.stories.video.preloading

import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import java.util.SortedSet
import kotlin.math.abs
import logging.LoggerFacade
import ru.pelraro.cloud.stories.video.VideoData
import ru.pelraro.cloud.stories.video.preloading.MediaItemData.Companion.fromMediaItem
import ru.pelraro.cloud.stories.video.utils.MediaSourceCreator

class PlaylistPreloadingManager(
    private val playlistManager: PlaylistManager,
    private val mediaSourceCreator: MediaSourceCreator,
) : IVideoPreloadingManager {

    override val method: String = "preloading_using_playlist_with_nearest_stories"

    /**
     * Null until the first onStoryChanged and again after clear. While it is null, onAttach
     * preloads nothing and preloadVideo only records videos.
     */
    private var currentIndexOfStory: Int? = null

    /**
     * Ordered by story index, then element index. Two entries with the same pair compare equal, so
     * the set holds at most one video per pair and iterates each story's elements in order.
     */
    private val sortedVideos: SortedSet<VideoData> = sortedSetOf<VideoData>(
        comparator = { first, second -> compareVideoData(first, second) }
    )

    /**
     * Inserts every recorded video of the story as one contiguous block, in element order, at a
     * single position that keeps stories sorted.
     */
    private fun addMediaSourcesForStory(player: ExoPlayer, indexOfStory: Int) {
        player.addMediaSources(
            findInsertIndex(player, indexOfStory),
            sortedVideos.filter { it.indexOfStory == indexOfStory }.map {
                val mediaItem = MediaItemData.createMediaItem(
                    it.url,
                    it.indexOfStory,
                    it.indexOfElement,
                    it.duration,
                )
                mediaSourceCreator.createMediaSource2(mediaItem)
            }
        )
    }

    // Position that keeps the playlist ordered by story index.
    private fun findInsertIndex(player: Player, indexOfStory: Int): Int = when {
        // Example with playlist stories [3, 3, 4]: target 5 appends at 3 through the last-item
        // check. Target 2 gives 0, the first item with a larger story. Target 3 gives 2, right
        // after the existing story 3 items.
        player.mediaItemCount == 0 -> 0
        with(getLastMediaItemData(player)) { this.indexOfStory < indexOfStory } -> player.mediaItemCount
        else -> (0 until player.mediaItemCount).firstOrNull {
            with(player.getMediaItemAt(it).fromMediaItem()) { indexOfStory < this.indexOfStory }
        } ?: player.mediaItemCount
    }

    private fun getLastMediaItemData(player: Player): MediaItemData {
        // Throws IllegalStateException on an empty playlist; findInsertIndex reaches it only after
        // ruling that case out.
        check(player.mediaItemCount > 0)
        return player.getMediaItemAt(player.mediaItemCount - 1).fromMediaItem()
    }

    // Shifts the preloaded stories towards the direction of navigation.
    private fun updatePreloadWindow(
        player: ExoPlayer,
        indexOfCurrentStory: Int,
        indexOfPreviousStory: Int?
    ) {
        when {
            indexOfPreviousStory == null -> {
                preloadAround(player, indexOfCurrentStory)
            }

            // Example: moving from 4 to 5 removes story 3 and adds story 6, leaving stories 4, 5
            // and 6 loaded.
            indexOfCurrentStory > indexOfPreviousStory -> {
                removeMediaItemsForStory(player, indexOfCurrentStory - 2)
                addMediaSourcesForStory(player, indexOfCurrentStory + 1)
            }

            else -> {
                // Moving back, e.g. from 5 to 4, removes story 6 and adds story 3.
                removeMediaItemsForStory(player, indexOfCurrentStory + 2)
                addMediaSourcesForStory(player, indexOfCurrentStory - 1)
            }
        }
    }

    /**
     * Removes from the first to the last matching position in one call, so it relies on the
     * story's items being contiguous. Example: stories [2, 3, 3, 4] and story 3 match indices 1
     * and 2, giving removeMediaItems(1, 3).
     */
    private fun removeMediaItemsForStory(player: Player, indexOfStory: Int) {
        (0 until player.mediaItemCount)
            .filter {
                player.getMediaItemAt(it).fromMediaItem().indexOfStory == indexOfStory
            }.run { if (isNotEmpty()) player.removeMediaItems(first(), last() + 1) }
    }

    private fun preloadAround(player: ExoPlayer, indexOfCurrentStory: Int) {
        // The current story goes in first. The order of the neighbours does not matter, because
        // each insertion position is computed from the live playlist.
        addMediaSourcesForStory(player, indexOfCurrentStory)
        addMediaSourcesForStory(player, indexOfCurrentStory + 1)
        addMediaSourcesForStory(player, indexOfCurrentStory - 1)
    }

    private fun compareVideoData(x: VideoData, y: VideoData): Int = when {
        x.indexOfStory != y.indexOfStory -> x.indexOfStory.compareTo(y.indexOfStory)
        else -> x.indexOfElement.compareTo(y.indexOfElement)
    }

    /**
     * Does nothing before the first onStoryChanged; otherwise adds the current story and its
     * neighbours to the given player.
     */
    override fun onAttach(player: ExoPlayer) {
        LoggerFacade.info(TAG_STORY_VIEWER, "onStartStoryViewer, preloading method: $method")
        runCatching {
            currentIndexOfStory?.let { preloadAround(player, it) }
        }.onFailure {
            LoggerFacade.error("video_preloading_on_start_story_viewer_error", it)
        }
    }

    override fun choosePlaylistAction(
        player: ExoPlayer,
        videoData: VideoData,
    ): IVideoPreloadingManager.PlaylistActionsToPlayVideo {
        LoggerFacade.info(
            TAG_STORY_VIEWER,
            "prepareToPlay, preloading method: $method, videoData: ${videoData.toShortString()}"
        )
        return runCatching {
            playlistManager.playVideo(player, videoData)
        }.onFailure {
            LoggerFacade.errorWithParams(
                "video_preloading_prepare_to_play_error",
                it,
                mapOf("preloading_method" to method)
            )
        }.getOrElse {
            // If playlistManager throws, the action comes from NoPreloadingManager.clearAndInsert
            // for this video alone.
            NoPreloadingManager.clearAndInsert(
                player,
                mediaSourceCreator,
                videoData
            )
        }
    }

    override fun onStoryChanged(player: ExoPlayer?, newIndexOfStory: Int) {
        LoggerFacade.info(
            TAG_STORY_VIEWER,
            "onChangeIndexOfStory, preloading method: $method, newIndexOfStory: $newIndexOfStory, currentStoryIndex: $currentIndexOfStory"
        )
        runCatching {
            // Repeated reports of the same story are ignored. With a null player the index is
            // still recorded but the window is not shifted for that step. If the window update
            // throws, the index stays unchanged.
            if (currentIndexOfStory == null || newIndexOfStory != currentIndexOfStory) {
                if (player != null) {
                    updatePreloadWindow(player, newIndexOfStory, currentIndexOfStory)
                }
                currentIndexOfStory = newIndexOfStory
            }
        }.onFailure {
            LoggerFacade.error("video_preloading_on_change_index_of_story_error", it)
        }
    }

    override fun clear() {
        // After clear, the next onStoryChanged counts as the first one and calls preloadAround.
        currentIndexOfStory = null
        sortedVideos.clear()
    }

    override fun preloadVideo(player: ExoPlayer, videoData: VideoData) {
        // Looks up by story and element index because a changed video with the same pair compares
        // equal in the set. add alone would then keep the old entry, so the old one is removed
        // first.
        sortedVideos.firstOrNull {
            it.indexOfStory == videoData.indexOfStory && it.indexOfElement == videoData.indexOfElement
        }.let { videoInSet ->
            when {
                videoInSet == null -> {
                    sortedVideos.add(videoData)
                }

                videoInSet != videoData -> {
                    sortedVideos.remove(videoInSet)
                    sortedVideos.add(videoData)
                }

                else -> Unit
            }
        }

        var insertedIndex: Int? = null
        // Only stories within one of the current story are in the playlist. Example: with current
        // 4, videos of stories 3 to 5 are inserted now, and others wait in the set until the
        // window reaches them.
        currentIndexOfStory?.takeIf {
            abs(currentIndexOfStory!! - videoData.indexOfStory) <= 1
        }?.let {
            insertedIndex = playlistManager.insertMediaItem(
                player,
                videoData.url,
                videoData.indexOfStory,
                videoData.indexOfElement,
                videoData.duration,
            )

            // An idle player is prepared so the new item can start buffering.
            if (player.playbackState == Player.STATE_IDLE) {
                player.prepare()
            }
        }

        LoggerFacade.info(
            TAG_STORY_VIEWER,
            "preloadVideo, preloading method: $method, index of inserting mediaItem: $insertedIndex, videoData: ${videoData.toShortString()}"
        )
    }

    override fun onDetach(player: ExoPlayer) {
        super.onDetach(player)
    }

    companion object {
        private const val TAG_STORY_VIEWER = "STORY_VIEWER"
    }
}
