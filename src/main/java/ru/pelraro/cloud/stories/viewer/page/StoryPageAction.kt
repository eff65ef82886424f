/*
 * Sealed set of one-shot UI effects for a story page. The data objects carry no payload. The data
 * classes carry the current element index, sharing config with its element, or poll analytics
 * data.
 */
package ru.pelraro.cloud.stories.viewer.page

import ru.pelraro.cloud.stories.data.network.models.ContentElementDTO
import ru.pelraro.cloud.stories.domain.model.StoriesCtaConfig
import ru.pelraro.cloud.stories.poll.StoryPollAnalyticSender
import team.vk.cloud.core.arch.viewmodel.UiEffect

sealed interface StoryPageAction : UiEffect {

    /**
     * Нажали на какую-то из историй
     */
    data object GoToThisStory : StoryPageAction

    /**
     * Вернули экран с показом другой истории
     */
    data object ReturnToPreviousStory : StoryPageAction

    data object LeaveThisStory : StoryPageAction

    data object CompleteStory : StoryPageAction

    /**
     * Carries the position of the element now shown on the page.
     */
    data class CurrentElementChanged(val indexOfCurrentElement: Int) : StoryPageAction

    /**
     * Открыть поделиться историей
     */
    data class OpenSharing(
        val ctaConfig: StoriesCtaConfig,
        val currentIndex: Int,
        val contentElement: ContentElementDTO
    ) : StoryPageAction

    data class ShowPoll(
        val analyticData: StoryPollAnalyticSender.AnalyticData
    ) : StoryPageAction
}
