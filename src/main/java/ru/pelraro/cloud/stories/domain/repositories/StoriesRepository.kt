/*
 * Declares the suspend data operations the stories domain needs, with each outcome wrapped in a
 * Result so failures can come back as values.
 */
package ru.pelraro.cloud.stories.domain.repositories

import ru.pelraro.cloud.stories.data.network.models.StoryCoverDTO
import ru.pelraro.cloud.stories.data.network.models.StoryItemDTO
import ru.pelraro.cloud.stories.data.network.models.StoryPushResponse
import ru.pelraro.cloud.stories.domain.StoryListFetchSourceEnum

interface StoriesRepository {
    /**
     * source records why the list is fetched: INITIAL, REFRESH or BACKGROUND.
     */
    suspend fun getStoryList(forceUpdate: Boolean, source: StoryListFetchSourceEnum): Result<List<StoryCoverDTO>>
    suspend fun getUnreadCount(): Result<Int>
    /**
     * A successful Result may still hold null, which callers must handle apart from a failure.
     */
    suspend fun getStoryCover(storyId: String): Result<StoryCoverDTO?>
    suspend fun getStory(id: String, forceUpdate: Boolean): Result<StoryItemDTO?>
    suspend fun markElementViewed(storyId: String, currentElementId: String, isFullyViewed: Boolean): Result<Unit>
    suspend fun fetchPushStory() : Result<StoryPushResponse?>
}
