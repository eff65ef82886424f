/*
 * Hilt module for the stories use cases; each provider passes its injected dependency straight to
 * a constructor.
 */
package ru.pelraro.cloud.stories.di.hilt

import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.Module
import dagger.Provides
import ru.pelraro.cloud.stories.data.repositories.StoriesCtaConfigRepository
import ru.pelraro.cloud.stories.domain.usecases.DeeplinkUseCase
import ru.pelraro.cloud.stories.domain.usecases.GetStoriesCtaConfigUseCase
import ru.pelraro.cloud.stories.external.IStoriesAnalyticsProxy

@Module
@InstallIn(SingletonComponent::class)
class InteractorsModule {

    /**
     * The deeplink use case is given the analytics proxy that AnalyticsModule supplies; unscoped,
     * so every injection gets a new instance.
     */
    @Provides
    fun provideDeeplinkUseCase(
        storiesAnalyticProxy: IStoriesAnalyticsProxy
    ): DeeplinkUseCase =
        DeeplinkUseCase(storiesAnalyticProxy)

    /**
     * Needs StoriesCtaConfigRepository to be injectable; a new use case is built per injection.
     */
    @Provides
    fun provideGetStoriesCtaConfigUseCase(
        repository: StoriesCtaConfigRepository
    ): GetStoriesCtaConfigUseCase = GetStoriesCtaConfigUseCase(repository)
}
