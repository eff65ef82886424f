/*
 * Hilt module that makes AppComponents.storiesAnalyticsProxy injectable as IStoriesAnalyticsProxy;
 * the provider is unscoped, so the field is read on every injection.
 */
package ru.pelraro.cloud.stories.di.hilt

import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import di.AppComponents
import dagger.Module
import dagger.Provides
import ru.pelraro.cloud.stories.external.IStoriesAnalyticsProxy

@Module
@InstallIn(SingletonComponent::class)
class AnalyticsModule {

    @Provides
    fun provideAnalyticsProxy(): IStoriesAnalyticsProxy = AppComponents.storiesAnalyticsProxy
}
