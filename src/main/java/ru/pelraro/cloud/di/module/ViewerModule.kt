/*
 * Provides the viewer's two configuration providers, both reading RemoteParams;
 * BaseUrlsConfigProvider also gets the DravoTecProvider built by DravoTecModule.
 */
package ru.pelraro.cloud.di.module

import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.Module
import dagger.Provides
import ru.pelraro.cloud.buildresourcesprovider.usecases.DravoTecProvider
import ru.pelraro.cloud.viewer.config.provider.BaseUrlsConfigProvider
import ru.pelraro.cloud.viewer.config.provider.ViewerConfigProvider
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

@Suppress("unused")
@Module
@InstallIn(SingletonComponent::class)
class ViewerModule {

    /**
     * Receives DravoTecProvider itself rather than the BuildDravoTec pack, so no pack is resolved
     * at injection time. Each request also builds a new DravoTecProvider, since that binding is
     * unscoped.
     */
    @Provides
    fun provideBaseUrlsConfigProvider(
        dravoTecProvider: DravoTecProvider,
        provider: @JvmSuppressWildcards Provider<RemoteParams>
    ): BaseUrlsConfigProvider =
        BaseUrlsConfigProvider(
            dravoTecProvider,
            provider
        )

    @Provides
    fun provideViewerConfigProvider(
        provider: @JvmSuppressWildcards Provider<RemoteParams>
    ): ViewerConfigProvider =
        ViewerConfigProvider(
            provider
        )
}
