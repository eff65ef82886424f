/*
 * Exposes four bindings from the SingletonComponent graph through a Hilt entry point, so code that
 * Hilt does not inject can fetch the remote params, the concrete repository, the opening-metrics
 * tracker and the list use case.
 */
package ru.pelraro.cloud.stories.di.hilt.entrypoints

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import ru.pelraro.cloud.stories.analytics.StoryOpeningMetricsTracker
import ru.pelraro.cloud.stories.data.repositories.StoriesRepositoryImpl
import ru.pelraro.cloud.stories.external.StoryRemoteParams
import ru.pelraro.cloud.stories.list.domain.GetStoryListUseCase

@EntryPoint
@InstallIn(SingletonComponent::class)
interface StoriesInjectorEntryPoint {

    fun storyRemoteParams(): StoryRemoteParams

    fun storiesRepositoryImpl(): StoriesRepositoryImpl

    fun storyOpeningMetricsTracker(): StoryOpeningMetricsTracker

    fun getStoryListUseCase(): GetStoryListUseCase
}
