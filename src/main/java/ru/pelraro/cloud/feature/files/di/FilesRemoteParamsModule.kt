package ru.pelraro.cloud.feature.files.di

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import ru.pelraro.cloud.files.integration.FilesRemoteParamsDependenciesImpl
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import team.vk.cloud.files.impl.common.dependencies.FilesRemoteParamsDependencies

/**
 * Hands the files list the remote parameters it reads, read afresh on each access.
 */
@Module
@InstallIn(SingletonComponent::class)
object FilesRemoteParamsModule {

    @Provides
    fun provideFilesRemoteParamsDependencies(
        remoteParamsProvider: @JvmSuppressWildcards Provider<RemoteParams>,
    ): FilesRemoteParamsDependencies = FilesRemoteParamsDependenciesImpl(remoteParamsProvider)
}
