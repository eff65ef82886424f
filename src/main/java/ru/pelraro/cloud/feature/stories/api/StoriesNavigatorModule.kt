package ru.pelraro.cloud.feature.stories.api

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import ru.pelraro.cloud.stories.api.StoriesNavigator

/** The stories navigator the host screens inject. */
@Module
@InstallIn(SingletonComponent::class)
interface StoriesNavigatorModule {

    @Binds
    fun bindStoriesNavigator(impl: StoriesNavigatorImpl): StoriesNavigator
}
