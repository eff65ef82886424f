/*
 * Hilt entry point on the singleton component that exposes StoryRemoteParams to classes outside
 * Hilt's constructor injection, fetched through EntryPoints at runtime.
 */
package ru.pelraro.cloud.stories.di.hilt.entrypoints

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import ru.pelraro.cloud.stories.external.StoryRemoteParams

@EntryPoint
@InstallIn(SingletonComponent::class)
interface StoriesFeatureEntryPoint {
    fun storyRemoteParams(): StoryRemoteParams
}
