/*
 * Fetches the story cover list from the repository and removes covers whose subject id is on the
 * filter list. A failed repository result is passed through unchanged.
 */
package ru.pelraro.cloud.stories.list.domain

import ru.pelraro.cloud.stories.data.network.models.StoryCoverDTO
import ru.pelraro.cloud.stories.domain.StoryListFetchSourceEnum
import ru.pelraro.cloud.stories.domain.repositories.StoriesRepository

class GetStoryListUseCase(private val storiesRepository: StoriesRepository, private val storiesSubjectIdFilter: StoriesSubjectIdFilter) {
    private fun filterStories(storiesList: List<StoryCoverDTO>): List<StoryCoverDTO> {
        return storiesSubjectIdFilter.filterStories(storiesList)
    }

    suspend fun getStoryList(
        forceUpdate: Boolean,
        source: StoryListFetchSourceEnum
    ): Result<List<StoryCoverDTO>> {
        // mapCatching turns any exception thrown while filtering into a failed Result, so it does
        // not escape the suspend call.
        return storiesRepository.getStoryList(forceUpdate, source)
            .mapCatching { filterStories(it) }
    }
}
