/*
 * Keeps the player's playlist ordered by story index and element index, and switches playback to a
 * requested video. playVideo looks for an item at the video's position near the current one, then
 * seeks to it, replaces it when its url differs, or inserts a new item through insertMediaItem. It
 * prepares the player only if it is idle. OptimizedPreloadingManager also calls insertMediaItem by
 * itself to preload upcoming videos. The only shared state is the player's playlist, and each
 * method reads and edits it by index.
 */
package ru.pelraro.cloud.stories.video.preloading

import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import ru.pelraro.cloud.stories.video.VideoData
import ru.pelraro.cloud.stories.video.preloading.MediaItemData.Companion.fromMediaItem
import ru.pelraro.cloud.stories.video.preloading.MediaItemData.Companion.isItemAt
import ru.pelraro.cloud.stories.video.utils.MediaSourceCreator
import javax.inject.Inject

class PlaylistManager @Inject constructor(private val mediaSourceCreator: MediaSourceCreator) {

    // Сначала ищем в ту сторону от текущего медиаитема, где ожидается нужный, затем в обратную
    @Throws(IndexOutOfBoundsException::class)
    private fun findMediaItemIndex(
        player: Player,
        indexOfStory: Int,
        indexOfElement: Int,
    ): Int? {
        // Tests whether the item at an index carries the wanted story and element positions.
        val match = { index: Int ->
            player.getMediaItemAt(index).isItemAt(indexOfStory, indexOfElement)
        }
        // A player with no current item gives null, and playVideo then inserts a new item.
        val currentMediaItem = player.currentMediaItem ?: return null
        // For example, with the current item at story 2 element 0 and the target at story 2
        // element 3, the search runs forward from the current index first and then backward to 0.
        val isLookingForIndexAfterCurrent =
            currentMediaItem.fromMediaItem().isBefore(indexOfStory, indexOfElement)

        return if (isLookingForIndexAfterCurrent) {
            ((player.currentMediaItemIndex until player.mediaItemCount).firstOrNull(match)
                ?: (player.currentMediaItemIndex downTo 0).firstOrNull(match))
        } else {
            ((player.currentMediaItemIndex downTo 0).firstOrNull(match)
                ?: (player.currentMediaItemIndex until player.mediaItemCount).firstOrNull(match))
        }
    }

    private fun insertAndSwitch(
        player: ExoPlayer,
        videoData: VideoData,
    ): IVideoPreloadingManager.PlaylistActionsToPlayVideo {
        val indexOfInsertMediaItem = insertMediaItem(
            player,
            videoData.url,
            videoData.indexOfStory,
            videoData.indexOfElement,
            videoData.duration
        )
        // Seeks to both the new index and the saved position. playVideo prepares the player
        // afterwards if it is idle.
        player.seekTo(indexOfInsertMediaItem, videoData.progressPosition)
        return IVideoPreloadingManager.PlaylistActionsToPlayVideo.INSERT_AND_SWITCH
    }

    private fun replaceAndSwitch(
        player: ExoPlayer,
        mediaItemIndex: Int,
        videoData: VideoData,
    ): IVideoPreloadingManager.PlaylistActionsToPlayVideo {
        val newMediaSource = mediaSourceCreator.createMediaSource2(
            MediaItemData.createMediaItem(
                url = videoData.url,
                indexOfStory = videoData.indexOfStory,
                indexOfElement = videoData.indexOfElement,
                duration = videoData.duration,
            )
        )
        // Removing and then adding at the same index keeps the playlist order. The new source is
        // built before the old item is removed.
        player.removeMediaItem(mediaItemIndex)
        player.addMediaSource(mediaItemIndex, newMediaSource)
        player.seekTo(mediaItemIndex, videoData.progressPosition)
        return IVideoPreloadingManager.PlaylistActionsToPlayVideo.REPLACE_AND_SWITCH
    }


    private fun switchTo(
        player: ExoPlayer,
        mediaItemIndex: Int,
        videoData: VideoData
    ): IVideoPreloadingManager.PlaylistActionsToPlayVideo {
        // The url matches, so the item is reused as it is and only the position changes.
        player.seekTo(mediaItemIndex, videoData.progressPosition)
        return IVideoPreloadingManager.PlaylistActionsToPlayVideo.SWITCH
    }

    @Throws(IndexOutOfBoundsException::class)
    fun insertMediaItem(
        player: ExoPlayer,
        url: String,
        indexOfStory: Int,
        indexOfElement: Int,
        duration: Long,
    ): Int {
        val mediaItem = MediaItemData.createMediaItem(
            url = url,
            indexOfStory = indexOfStory,
            indexOfElement = indexOfElement,
            duration = duration,
        )

        val newMediaSource = mediaSourceCreator.createMediaSource2(mediaItem)
        // Fast path: when the playlist is empty or its last item comes before the target, the item
        // is appended without a scan.
        if (player.mediaItemCount == 0 || MediaItemData.isLastItemBefore(
                player,
                indexOfStory,
                indexOfElement
            )
        ) {
            val indexInsert = player.mediaItemCount
            player.addMediaSource(indexInsert, newMediaSource)
            return indexInsert
        }
        // The scan stops at the first item that is at the target position or after it. It assumes
        // the playlist is sorted. For example, with items (0,0), (0,2) and (1,0), inserting (0,1)
        // stops at index 1 and puts the new item there.
        for (i in 0 until player.mediaItemCount) {
            val currentData = player.getMediaItemAt(i).fromMediaItem()
            when {
                currentData.isAt(indexOfStory, indexOfElement) -> {
                    // An item at the same position with the same url is kept, so the same video is
                    // never added twice. Its index is returned and the new source goes unused.
                    if (currentData.url != url) {
                        player.removeMediaItem(i)
                        player.addMediaSource(i, newMediaSource)
                    }
                    return i
                }

                currentData.isAfter(indexOfStory, indexOfElement) -> {
                    player.addMediaSource(i, newMediaSource)
                    return i
                }

                else -> Unit
            }
        }
        // No item at or after the target was found, so the new item goes at the end.
        val indexInsert = player.mediaItemCount
        player.addMediaSource(indexInsert, newMediaSource)
        return indexInsert
    }

    @Throws(IndexOutOfBoundsException::class)
    fun playVideo(
        player: ExoPlayer,
        videoData: VideoData
    ): IVideoPreloadingManager.PlaylistActionsToPlayVideo {
        val idx = findMediaItemIndex(player, videoData.indexOfStory, videoData.indexOfElement)
        val action = if (idx != null) {
            val existingMediaItemData = player.getMediaItemAt(idx).fromMediaItem()
            if (existingMediaItemData.url == videoData.url) {
                switchTo(player, idx, videoData)
            } else {
                replaceAndSwitch(player, idx, videoData)
            }
        } else {
            insertAndSwitch(player, videoData)
        }
        // A player that is already prepared keeps loading as it is. This check runs after
        // switching, replacing and inserting alike.
        if (player.playbackState == Player.STATE_IDLE) {
            player.prepare()
        }
        return action
    }

}
