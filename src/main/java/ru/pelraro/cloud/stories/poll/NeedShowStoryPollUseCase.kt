/*
 * Decides whether to show a rating poll for a story. Three checks run in order, and the first one
 * that fails logs its reason and returns false. The gate is storyRemoteParams.isSoundByDefault.
 * Next, the story must be of a supported type, unviewed, and have at least
 * storyRemoteParams.maxItems content elements. Last, enough time must have passed since the stored
 * last display time.
 */
package ru.pelraro.cloud.stories.poll

import java.util.Calendar
import java.util.concurrent.TimeUnit
import app.stories.util.isUnviewed
import logging.LoggerFacade
import ru.pelraro.cloud.stories.data.network.models.StoryItemDTO
import ru.pelraro.cloud.stories.external.StoryRemoteParams
import ru.pelraro.cloud.stories.utils.StoriesPreferences
import javax.inject.Inject

class NeedShowStoryPollUseCase @Inject constructor(
    private val storyRemoteParams: StoryRemoteParams,
    private val storiesPreferences: StoriesPreferences
) {
    fun shouldShowPoll(storyItem: StoryItemDTO): Boolean {
        val enabled = storyRemoteParams.isSoundByDefault
        if (!enabled) {
            LoggerFacade.info("STORY_VIEWER", "story poll is not showing because stories poll not enabled")
            return false
        }

        val isStorySuitable = storyItem.isSuitableStory(storyRemoteParams.maxItems)
        if (!isStorySuitable) {
            LoggerFacade.info("STORY_VIEWER", "story poll is not showing because story is not suitable")
            return false
        }

        // The interval arrives in milliseconds, is truncated to whole seconds here, and is turned
        // back into milliseconds inside isIntervalElapsed, so 90500 ms becomes a 90000 ms gap.
        val isIntervalElapsed = isIntervalElapsed(
            storiesPreferences.getLastDisplayTime(),
            TimeUnit.MILLISECONDS.toSeconds(storyRemoteParams.refreshIntervalMillis),
            Calendar.getInstance().timeInMillis
        )
        if (!isIntervalElapsed) {
            LoggerFacade.info("STORY_VIEWER", "story poll is not showing because there is not enough time between displays")
            return false
        }

        LoggerFacade.info("STORY_VIEWER", "story poll needs to be shown")
        return true
    }

    companion object {
        /**
         * The comparison is strictly greater: with a last display of 1000, a 60 s gap and a
         * current time of 61000 the result is false, while 61001 gives true.
         */
        fun isIntervalElapsed(
            lastDisplayTime: Long,
            minTimeBetweenDisplaysInSeconds: Long,
            currentTime: Long
        ): Boolean = currentTime > lastDisplayTime + TimeUnit.SECONDS.toMillis(minTimeBetweenDisplaysInSeconds)

        fun StoryItemDTO.isSuitableStory(minElementsCountOfStory: Int): Boolean {
            // A story whose content size equals the minimum still qualifies.
            return hasSupportedType() &&
                    isUnviewed() &&
                    header.content.size >= minElementsCountOfStory
        }

        fun StoryItemDTO.hasSupportedType(): Boolean {
            // Types must match exactly and are case-sensitive, so "HISTORY" is not supported.
            val supportedTypes = listOf(
                "history",
                "selection",
                "highlight",
                "flashback"
            )
            return header.storyItemType in supportedTypes
        }
    }
}
