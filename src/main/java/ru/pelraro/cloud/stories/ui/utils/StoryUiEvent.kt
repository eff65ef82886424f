package ru.pelraro.cloud.stories.ui.utils

/**
 * State of a story action in the viewer: running (Progress, Loading), done (Content, Reload)
 * or failed.
 */
sealed class StoryUiEvent {
    object Progress : StoryUiEvent()
    object Loading : StoryUiEvent()
    object Content : StoryUiEvent()
    object Reload : StoryUiEvent()
    data class Error(val throwable: Throwable) : StoryUiEvent()
}
