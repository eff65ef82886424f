/*
 * Wires the build resource pack into Hilt's singleton component: a DravoTecProvider is built from
 * Preferences and a RemoteNewPaymentUrlConfig, and BuildDravoTec is whatever that provider's
 * getDravoTec returns at injection time. None of the methods carries a scope annotation, so every
 * request runs its method again.
 */
package ru.pelraro.cloud.di.module

import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.Module
import dagger.Provides
import ru.pelraro.cloud.buildresourcesprovider.entities.BuildDravoTec
import ru.pelraro.cloud.buildresourcesprovider.usecases.SetBuildTypeUseCase
import ru.pelraro.cloud.buildresourcesprovider.usecases.DravoTecProvider
import ru.pelraro.cloud.remoteparams.newpaymenturlconfig.RemoteNewPaymentUrlConfig
import ru.pelraro.cloud.utils.Preferences
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

@Module
@InstallIn(SingletonComponent::class)
class DravoTecModule {

    /**
     * Each injection of BuildDravoTec builds a fresh DravoTecProvider and calls getDravoTec on it,
     * so the pack reflects the preferences at that moment.
     */
    @Provides
    fun provideBuildDravoTec(
        dravoTecProvider: DravoTecProvider
    ): BuildDravoTec = dravoTecProvider.getDravoTec()

    @Provides
    fun provideDravoTecProvider(
        preferences: Preferences,
        remoteNewPaymentUrlConfig: RemoteNewPaymentUrlConfig
    ) = DravoTecProvider(
        preferences = preferences,
        remoteNewPaymentUrlConfig = remoteNewPaymentUrlConfig
    )

    /**
     * Shares Preferences with DravoTecProvider, so the build type it writes is what
     * DravoTecProvider reads.
     */
    @Provides
    fun provideSetBuildTypeUseCase(preferences: Preferences) = SetBuildTypeUseCase(preferences)

    @Provides
    fun provideRemoteNewPaymentUrlConfig(remoteParamsProvider: @JvmSuppressWildcards Provider<RemoteParams>) =
        RemoteNewPaymentUrlConfig(remoteParamsProvider)
}
