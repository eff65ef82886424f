package ru.pelraro.cloud.feature.filegrid.di

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import ru.pelraro.cloud.feature.filegrid.integration.FileGridCloudDependencies
import ru.pelraro.cloud.mediafile.integration.FileGridDependencies

/** The cloud's side of the file grid. */
@Module
@InstallIn(SingletonComponent::class)
interface FileGridDependenciesModule {

    @Binds
    fun bindFileGridDependencies(impl: FileGridCloudDependencies): FileGridDependencies
}
