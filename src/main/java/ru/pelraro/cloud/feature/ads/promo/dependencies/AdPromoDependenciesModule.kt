package ru.pelraro.cloud.feature.ads.promo.dependencies

import app.promo.PromoDependenciesFactory
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import ru.pelraro.android_utils.time.TimeProvider
import ru.pelraro.cloud.utils.Preferences
import team.vk.cloud.ads.promo.impl.dependencies.AdPromoDependencies
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

/** What the interstitial ad promo takes from the app. */
@Module
@InstallIn(SingletonComponent::class)
object AdPromoDependenciesModule {

    @Provides
    fun provideAdPromoDependenciesImpl(
        remoteParamsProvider: @JvmSuppressWildcards Provider<RemoteParams>,
        preferencesProvider: @JvmSuppressWildcards Provider<Preferences>,
        timeProvider: TimeProvider,
    ): AdPromoDependencies = PromoDependenciesFactory.provideAdPromoDependenciesImpl(remoteParamsProvider, preferencesProvider, timeProvider)
}
