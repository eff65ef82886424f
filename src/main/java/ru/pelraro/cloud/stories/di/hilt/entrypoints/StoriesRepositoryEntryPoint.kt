/*
 * Hilt entry point on the singleton component that hands out the concrete StoriesRepositoryImpl,
 * not an interface, to code that cannot be constructor-injected.
 */
package ru.pelraro.cloud.stories.di.hilt.entrypoints

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import ru.pelraro.cloud.stories.data.repositories.StoriesRepositoryImpl

@EntryPoint
@InstallIn(SingletonComponent::class)
interface StoriesRepositoryEntryPoint {
    fun storiesRepositoryImpl(): StoriesRepositoryImpl
}
