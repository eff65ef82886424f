/*
 * Hilt module that builds StoriesLocalDataSource on top of the DAO of the stories Room-style
 * database.
 */
package ru.pelraro.cloud.stories.di.hilt

import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.Module
import dagger.Provides
import ru.pelraro.cloud.stories.api.StoriesFeatureDependencies
import ru.pelraro.cloud.stories.data.db.StoriesDB
import ru.pelraro.cloud.stories.data.sources.StoriesLocalDataSource

@Module
@InstallIn(SingletonComponent::class)
class DatabaseModule {
    @Provides
    fun provideLocalDataSource(
        dependencies: StoriesFeatureDependencies
    ): StoriesLocalDataSource {
        // The context comes from the feature dependencies; the provider is unscoped, so each
        // injection wraps the DAO in a new StoriesLocalDataSource.
        val database = StoriesDB.getInstance(dependencies.getContext())
        val storiesDao = database.storiesDao
        return StoriesLocalDataSource(storiesDao)
    }
}
