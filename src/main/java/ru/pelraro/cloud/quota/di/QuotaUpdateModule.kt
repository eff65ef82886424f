package ru.pelraro.cloud.quota.di

import android.os.SystemClock
import kotlinx.coroutines.CoroutineScope
import ru.pelraro.cloud.overquota.OverquotaHelper
import ru.pelraro.cloud.overquota.pipeline.OverquotaPipelineController
import ru.pelraro.cloud.quota.api.UserQuotaApi
import ru.pelraro.cloud.quota.delegate.QuotaConfigProvider
import ru.pelraro.cloud.quota.delegate.QuotaUpdateDelegate
import ru.pelraro.cloud.quota.delegate.QuotaUpdateTechAnalytics
import ru.pelraro.cloud.quota.interactor.QuotaInteractor
import ru.pelraro.cloud.quota.repository.UserQuotaRepository
import ru.pelraro.cloud.quota.util.SystemUptimeProvider
import ru.pelraro.cloud.utils.Preferences
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

class QuotaUpdateModule {
    /**
     * Uses uptimeMillis, which excludes deep sleep and never jumps with wall-clock changes, so
     * elapsed-time checks stay monotonic.
     */
    private fun currentUptimeMillis(): Long = SystemClock.uptimeMillis()

    fun provideQuotaInteractor(
        repository: UserQuotaRepository,
        remoteParamsProvider: Provider<RemoteParams>,
        preferencesProvider: Provider<Preferences>
    ): QuotaInteractor = QuotaInteractor(repository, remoteParamsProvider, preferencesProvider)

    /**
     * Reads the clock on each call rather than capturing one value, so every caller gets the
     * current uptime.
     */
    fun provideSystemUptimeProvider(): SystemUptimeProvider =
        SystemUptimeProvider { currentUptimeMillis() }

    fun provideUserQuotaRepository(userQuotaApi: UserQuotaApi): UserQuotaRepository =
        UserQuotaRepository(userQuotaApi)

    fun provideQuotaConfigProvider(
        remoteParamsProvider: Provider<RemoteParams>
    ): QuotaConfigProvider = QuotaConfigProvider(remoteParamsProvider)

    /**
     * Parameter order differs from the constructor: systemUptimeProvider goes last in the
     * QuotaUpdateDelegate call, so reorder with care.
     */
    fun provideQuotaUpdateDelegate(
        coroutineScope: CoroutineScope,
        preferencesProvider: Provider<Preferences>,
        overquotaHelper: OverquotaHelper,
        overquotaPipelineController: OverquotaPipelineController,
        systemUptimeProvider: SystemUptimeProvider,
        quotaConfigProvider: QuotaConfigProvider,
        techAnalytics: QuotaUpdateTechAnalytics,
        interactor: QuotaInteractor
    ): QuotaUpdateDelegate = QuotaUpdateDelegate(
        coroutineScope,
        preferencesProvider,
        overquotaHelper,
        overquotaPipelineController,
        quotaConfigProvider,
        techAnalytics,
        interactor,
        systemUptimeProvider
    )
}
