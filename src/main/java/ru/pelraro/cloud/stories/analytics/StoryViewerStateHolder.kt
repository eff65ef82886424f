/*
 * Keeps analytics data for the story element currently shown in the viewer. setVideoSource starts
 * a record marked as the viewer's first element; later updates copy it with new values and do
 * nothing while no record exists. updateElement tells a move to another story or element apart
 * from a refresh of the same one, and reports moves through its callback.
 */
package ru.pelraro.cloud.stories.analytics

import ru.pelraro.cloud.stories.data.network.models.StoryItemDTO
import ru.pelraro.cloud.stories.video.preloading.IVideoPreloadingManager

class StoryViewerStateHolder {

    companion object {
        /**
         * An index counts as changed only when both old and new values are known; a null on either
         * side counts as unchanged, so the first update after setVideoSource just fills in the
         * indices.
         */
        private fun isStoryOrElementChanged(
            state: StoryElementData,
            indexOfStory: Int,
            indexOfElement: Int?
        ) = isStoryIndexChanged(state, indexOfStory) || isElementIndexChanged(state, indexOfElement)

        private fun isElementIndexChanged(
            state: StoryElementData,
            indexOfElement: Int?
        ): Boolean = if (indexOfElement != null && state.elementIndex != null) indexOfElement != state.elementIndex else false

        private fun isStoryIndexChanged(
            state: StoryElementData,
            indexOfStory: Int
        ) = if (state.storyIndex != null) state.storyIndex != indexOfStory else false
    }

    var element: StoryElementData? = null
        private set

    fun clear() {
        element = null
    }

    fun updateElement(
        indexOfStory: Int,
        storyItem: StoryItemDTO?,
        indexOfElement: Int?,
        onElementChanged: (StoryElementData, StoryElementData) -> Unit
    ) {
        element?.also { state ->
            if (isStoryOrElementChanged(state, indexOfStory, indexOfElement)) {
                with(state.source) {
                    // A new element keeps only the source; fields not passed here take
                    // StoryElementData's defaults, and it is no longer the first in the viewer.
                    val newState = StoryElementData(
                        storyIndex = indexOfStory,
                        elementIndex = indexOfElement,
                        source = this,
                        isFirstElementInViewer = false,
                        storyItem = storyItem
                    )
                    // The callback sees the old and new data before the holder switches, e.g.
                    // story 2 moving from element 0 to element 1.
                    onElementChanged.invoke(state, newState)
                    element = newState
                }
            } else {
                // Same element: indices and item are refreshed, and the other collected fields are
                // kept.
                element = state.copy(
                    storyIndex = indexOfStory,
                    elementIndex = indexOfElement,
                    storyItem = storyItem
                )
            }
        }
    }

    fun setVideoSource(source: String) {
        element = StoryElementData(
            source = source,
            isFirstElementInViewer = true
        )
    }

    fun updateVideoParams(
        quality: String,
        videoUrlLoadingType: String,
        videoPreloadMethod: String,
        isVideoFromCache: Boolean
    ) {
        element = element?.copy(
            quality = quality,
            videoUrlLoadingType = videoUrlLoadingType,
            videoPreloadMethod = videoPreloadMethod,
            isVideoFromCache = isVideoFromCache
        )
    }

    fun setPlayingAsFileSuccess(playingVideoAsFileSuccess: Boolean) {
        element = element?.copy(
            playingVideoAsFileSuccess = playingVideoAsFileSuccess
        )
    }

    fun updatePlaylistActions(playlistActionsToPlayVideo: IVideoPreloadingManager.PlaylistActionsToPlayVideo) {
        element = element?.copy(
            playlistActionsToPlayVideo = playlistActionsToPlayVideo.getAnalyticName()
        )
    }
}
