/*
 * Dagger module in the app-wide singleton component that builds the quota update chain: the API
 * feeds UserQuotaRepository, which feeds QuotaInteractor, which the QuotaUpdateDelegate uses
 * together with the config, uptime and analytics objects. None of the provider methods carries a
 * scope annotation, so Dagger calls them again for every injection point and each consumer gets
 * its own instance.
 */
package ru.pelraro.cloud.quota.di

import dagger.hilt.InstallIn
import dagger.Module
import dagger.Provides
import dagger.hilt.components.SingletonComponent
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
import ru.pelraro.cloud.quota.delegate.QuotaEventOnAccountLogout

@Module
@InstallIn(SingletonComponent::class)
class QuotaUpdateModule {
    /**
     * Uptime counts milliseconds since boot and stops while the device is in deep sleep, so it
     * cannot go backwards when the wall clock is changed.
     */
    private fun currentUptimeMillis(): Long = SystemClock.uptimeMillis()

    /**
     * The Provider arguments are passed on as they are, so remote params and preferences are read
     * each time they are invoked, not when this method runs.
     */
    @Provides
    fun provideQuotaInteractor(
        repository: UserQuotaRepository,
        remoteParamsProvider: @JvmSuppressWildcards Provider<RemoteParams>,
        preferencesProvider: @JvmSuppressWildcards Provider<Preferences>
    ): QuotaInteractor = QuotaInteractor(repository, remoteParamsProvider, preferencesProvider)

    /**
     * Builds the interface from a lambda, so every call reads the clock afresh instead of
     * returning a captured value.
     */
    @Provides
    fun provideSystemUptimeProvider(): SystemUptimeProvider =
        SystemUptimeProvider { currentUptimeMillis() }

    @Provides
    fun provideUserQuotaRepository(userQuotaApi: UserQuotaApi): UserQuotaRepository =
        UserQuotaRepository(userQuotaApi)

    /**
     * Takes the provider rather than a RemoteParams value, so the config can follow remote params
     * that arrive after the graph is built.
     */
    @Provides
    fun provideQuotaConfigProvider(
        remoteParamsProvider: @JvmSuppressWildcards Provider<RemoteParams>
    ): QuotaConfigProvider = QuotaConfigProvider(remoteParamsProvider)

    /**
     * The constructor arguments are positional and their order differs from this parameter list,
     * with systemUptimeProvider passed last, so a change to the delegate's constructor must be
     * matched here.
     */
    @Provides
    fun provideQuotaUpdateDelegate(
        coroutineScope: CoroutineScope,
        preferencesProvider: @JvmSuppressWildcards Provider<Preferences>,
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

    /**
     * Because provideQuotaUpdateDelegate is unscoped, the delegate handed in here is a fresh one,
     * separate from any other injected delegate.
     */
    @Provides
    fun provideQuotaEventOnAccountLogout(quotaUpdateDelegate: QuotaUpdateDelegate): QuotaEventOnAccountLogout = QuotaEventOnAccountLogout(quotaUpdateDelegate)

    @Provides
    fun provideQuotaUpdateTechAnalytics(): QuotaUpdateTechAnalytics = QuotaUpdateTechAnalytics()
}
