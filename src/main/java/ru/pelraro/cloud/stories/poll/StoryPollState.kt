/*
 * Screen state for the star rating poll: each variant carries one Boolean per star, and the
 * expanded variant also holds the selectable reasons.
 */
package ru.pelraro.cloud.stories.poll

import reasons.ReasonItem
import kotlinx.collections.immutable.ImmutableList
import team.vk.cloud.core.arch.viewmodel.UiState

sealed interface StoryPollState : UiState {

    val starsSelectedState: ImmutableList<Boolean>
    val pollButtonEnabled: Boolean

    data class DefaultState(
        override val starsSelectedState: ImmutableList<Boolean>,
        override val pollButtonEnabled: Boolean,
    ) : StoryPollState

    data class ExpandedState(
        override val starsSelectedState: ImmutableList<Boolean>,
        val reasons: ImmutableList<ReasonItem>,
    ) : StoryPollState {
        /**
         * Fixed to true, so an expanded poll can be submitted with or without any reason selected.
         */
        override val pollButtonEnabled: Boolean = true
    }
}
