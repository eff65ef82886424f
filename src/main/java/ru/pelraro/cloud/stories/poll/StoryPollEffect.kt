/*
 * One-shot effect the poll view model sends to close the poll.
 */
package ru.pelraro.cloud.stories.poll

import team.vk.cloud.core.arch.viewmodel.UiEffect

sealed interface StoryPollEffect : UiEffect {

    data object DismissPoll : StoryPollEffect
}
