package ru.pelraro.cloud.albums.api

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

@Module
@InstallIn(SingletonComponent::class)
object AlbumsLauncherModule {

    @Provides
    fun provideAlbumsLauncher(
        remoteParamsProvider: @JvmSuppressWildcards Provider<RemoteParams>,
    ): AlbumsLauncher = AlbumsLauncher(remoteParamsProvider)
}
