package ru.pelraro.cloud.stories.di.hilt

import di.AppComponents
import dagger.Module
import dagger.Provides
import ru.pelraro.cloud.stories.external.IStoriesAnalyticsProxy

@Module
class AnalyticsModule {

    /**
     * The proxy comes from a global component, not from the feature dependencies.
     */
    @Provides
    fun provideAnalyticsProxy(): IStoriesAnalyticsProxy = AppComponents.storiesAnalyticsProxy
}
