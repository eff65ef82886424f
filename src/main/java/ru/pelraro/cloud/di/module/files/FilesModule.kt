/*
 * Assembles FilesRepository from a local data source built on the application context and a remote
 * data source that also takes the user agent provider. No method here is scoped, so each request
 * for FilesRepository runs all three providers and yields a new repository with new data sources.
 */
package ru.pelraro.cloud.di.module.files

import android.content.Context
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import ru.pelraro.cloud.data.sources.files.FilesLocalDataSource
import ru.pelraro.cloud.data.sources.files.FilesRemoteDataSource
import ru.pelraro.cloud.repositories.files.FilesRepository
import ru.pelraro.cloud.utils.UserAgentProvider

@Module
@InstallIn(SingletonComponent::class)
class FilesModule {

    @Provides
    fun provideFilesLocalDataSource(@ApplicationContext context: Context) =
        FilesLocalDataSource(context = context)

    @Provides
    fun provideFilesRemoteDataSource(
        @ApplicationContext context: Context,
        userAgentProvider: UserAgentProvider,
    ) = FilesRemoteDataSource(mContext = context, userAgentProvider = userAgentProvider)

    /**
     * The arguments are positional, remote first and then local, so swapping them changes which
     * source fills each constructor slot.
     */
    @Provides
    fun provideFilesRepository(
        remoteDataSource: FilesRemoteDataSource,
        localDataSource: FilesLocalDataSource,
    ) = FilesRepository(
        remoteDataSource,
        localDataSource,
    )
}
