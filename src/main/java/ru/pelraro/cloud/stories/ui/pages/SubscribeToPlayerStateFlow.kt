/*
 * Maps video player states to this fragment's loading, shown, paused and error handling, and logs
 * each state it receives.
 */
package ru.pelraro.cloud.stories.ui.pages

import logging.LoggerFacade
import ru.pelraro.cloud.stories.video.PlayerState
import ru.pelraro.cloud.stories.viewer.page.StoryPageEvent

internal suspend fun HistoryFragment.subscribeToPlayerStateFlow() {
    storyViewModel.playerStateFlow().collect {
        LoggerFacade.e("STORY_VIEWER", "playerStateFlow fragmentTag: $tag, collect: $it")
        // States that arrive while the story is inactive are logged but otherwise ignored.
        if (storyViewModel.isStoryActive()) {
            // Buffering differs from loading the URL in that content may show; a pause is
            // forwarded to the page view model as an event.
            when (it) {
                is PlayerState.LoadingVideoUrl -> onStartLoadingContent()

                is PlayerState.Buffering -> onStartLoadingContent(contentCanBeShow = true)

                is PlayerState.Playing -> onContentAttached()

                is PlayerState.Paused -> storyPageViewModel.dispatch(StoryPageEvent.PauseEvent)

                is PlayerState.Error -> reportLoadError(
                    it.throwable,
                    "video_player_error"
                )
            }
        }
    }
}
