/*
 * Viewer screen states: Loading, Error with its cause, NoSuchStory with the available pages, or
 * Success with pages and current position.
 */
package ru.pelraro.cloud.stories.ui.viewer

import app.stories.page.StoryPage

internal sealed interface ViewerState {
    data object Loading : ViewerState
    data class NoSuchStory(
        val storyList: List<StoryPage>
    ) : ViewerState

    data class Error(val t: Throwable) : ViewerState

    data class Success(
        val storyList: List<StoryPage>,
        val currentPosition: Int
    ) : ViewerState
}
