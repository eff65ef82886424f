package ru.pelraro.cloud.stories.poll

import team.vk.cloud.core.arch.viewmodel.UiEvent

sealed interface StoryPollEvent : UiEvent {
    /** starNumber counts from 1. */
    data class StarClicked(val starNumber: Int) : StoryPollEvent

    data class ReasonSelected(val reasonIndex: Int) : StoryPollEvent

    data object Submit : StoryPollEvent

    data object CloseClicked : StoryPollEvent

    /** The sheet was dismissed by any path. */
    data object Dismiss : StoryPollEvent
}
