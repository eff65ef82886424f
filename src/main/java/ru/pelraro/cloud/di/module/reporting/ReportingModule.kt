/*
 * Supplies the singleton graph with the tracer collector's extras provider, built as a
 * TracerExtrasProviderImpl from the context, the beta info helper and providers of preferences and
 * remote params.
 */
package ru.pelraro.cloud.di.module.reporting

import dagger.hilt.InstallIn
import dagger.Module
import dagger.Provides
import dagger.hilt.components.SingletonComponent
import android.content.Context

import ru.pelraro.cloud.beta.BetaInfoHelper
import ru.pelraro.cloud.reporting.collectors.tracer.TracerCollectorExtrasProvider
import ru.pelraro.cloud.reporting.TracerExtrasProviderImpl
import ru.pelraro.cloud.utils.Preferences

import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

@Module
@InstallIn(SingletonComponent::class)
class ReportingModule {
    @Provides
    fun createTracerCollectorExtrasProvider(
        context: Context,
        preferencesProvider: @JvmSuppressWildcards Provider<Preferences>,
        remoteParamsProvider: @JvmSuppressWildcards Provider<RemoteParams>,
        betaInfo: BetaInfoHelper,
    ): TracerCollectorExtrasProvider =
        TracerExtrasProviderImpl(
            context = context,
            preferencesProvider = preferencesProvider,
            remoteParamsProvider = remoteParamsProvider,
            betaInfo = betaInfo
        )
}
