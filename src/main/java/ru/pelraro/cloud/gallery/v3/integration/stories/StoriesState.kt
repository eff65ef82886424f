/*
 * Models the three states of the stories block that bindStoriesView checks. Only Data carries the
 * carousel items and the rendering flag.
 */
package ru.pelraro.cloud.gallery.v3.integration.stories

import ru.pelraro.cloud.stories.domain.interactors.StoriesInteractor
import app.stories.StoryCarouselData

sealed interface StoriesState {

    data object Loading : StoriesState

    data class Error(val e: Throwable) : StoriesState

    data class Data(
        val result: StoriesInteractor.StoriesUpdateResult,
        val data: StoryCarouselData,
        val isHorizontalStoriesListFixEnabled: Boolean,
    ) : StoriesState
}
