package ru.pelraro.cloud.stories.ui.pages.nosuchstory

import team.vk.cloud.core.arch.viewmodel.UiEffect
import team.vk.cloud.core.arch.viewmodel.UiEvent

sealed interface ViewEvent : UiEvent {
    data class StoryClickEvent(val index: Int) : ViewEvent

    data object CloseEvent : ViewEvent

    /** The page became active: the countdown runs. */
    data object StartEvent : ViewEvent

    /** The page went inactive: the countdown stops and resets. */
    data object RetryEvent : ViewEvent

    data object ReloadEvent : ViewEvent
}

sealed interface StoryEffect : UiEffect {
    data class OpenStoryEffect(val storyIndex: Int) : StoryEffect

    data object CloseStoryEffect : StoryEffect

    data object ShowErrorEffect : StoryEffect
}
