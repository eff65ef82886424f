/*
 * Binds the app's implementations of the interfaces the R7 office feature depends on:
 * create-title, tooltip, files-analytics, weblink-dialog and preferences. It also binds a
 * UserStatus backed by SaasFeatureFlags. Implementations are chosen only here, so swapping one
 * means changing only its return expression.
 */
package ru.pelraro.cloud.di.module.r7

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import access.SourceAccessGate
import cloud.settings.R7OfficePreferencesImpl
import cloud.settings.SaasFeatureFlags
import r7office.R7OfficeCreateTitleImpl
import r7office.R7OfficeFilesAnalyticsImpl
import r7office.R7OfficeTooltipImpl
import r7office.R7OfficeWeblinkDialogImpl
import paywall.PaywallLauncher
import ru.pelraro.cloud.interactors.files.FilesAnalyticsInteractor
import ru.pelraro.cloud.utils.Preferences
import team.vk.cloud.core.advertising.AdvertisingIdProvider
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import team.vk.cloud.r7office.dependencies.IR7OfficeCreateTitle
import team.vk.cloud.r7office.dependencies.IR7OfficeFilesAnalytics
import team.vk.cloud.r7office.dependencies.IR7OfficePreferences
import team.vk.cloud.r7office.dependencies.IR7OfficeTooltip
import team.vk.cloud.r7office.dependencies.IR7OfficeWeblinkDialog
import team.vk.cloud.saas.billing.domain.usecases.GetSaasBillingInfoUseCase
import team.vk.sharing.api.analytics.SharingAnalytics
import user2.UserStatus

@Module
@InstallIn(SingletonComponent::class)
class R7OfficeModule {
    /**
     * Despite the method name, this binds UserStatus. The value is a SaasFeatureFlags built from
     * remote params, preferences and the paywall launcher; the parameter called paywallFeatureApi
     * is that PaywallLauncher.
     */
    @Provides
    fun provideR7OfficeSettings(
        remoteParamsProvider: @JvmSuppressWildcards Provider<RemoteParams>,
        preferencesProvider: @JvmSuppressWildcards Provider<Preferences>,
        paywallFeatureApi: PaywallLauncher,
    ): UserStatus = SaasFeatureFlags(remoteParamsProvider, preferencesProvider, paywallFeatureApi)

    @Provides
    fun provideR7OfficeCreateTitle(): IR7OfficeCreateTitle = R7OfficeCreateTitleImpl()

    /**
     * Analytics calls are routed to FilesAnalyticsInteractor; the weblink dialog below likewise
     * depends on SharingAnalytics.
     */
    @Provides
    fun provideR7OfficeFilesAnalytics(
        interactor: FilesAnalyticsInteractor,
    ): IR7OfficeFilesAnalytics = R7OfficeFilesAnalyticsImpl(interactor)

    @Provides
    fun provideR7OfficeTooltip(): IR7OfficeTooltip = R7OfficeTooltipImpl()

    @Provides
    fun provideR7OfficeWeblinkDialog(
        sharingAnalytics: SharingAnalytics,
    ): IR7OfficeWeblinkDialog = R7OfficeWeblinkDialogImpl(sharingAnalytics)

    /**
     * Preferences is injected directly rather than as a provider, so it is resolved when the impl
     * is built. SourceAccessGate is passed under the name isUserPaidUseCase. Arguments are named,
     * so their order does not matter.
     */
    @Provides
    fun provideR7OfficePreferences(
        preferences: Preferences,
        getSaasBillingInfoUseCase: GetSaasBillingInfoUseCase,
        paramsProvider: @JvmSuppressWildcards Provider<RemoteParams>,
        isUserPaidUseCase: SourceAccessGate,
        advertisingIdProvider: AdvertisingIdProvider,
    ): IR7OfficePreferences = R7OfficePreferencesImpl(
        preferences = preferences,
        getSaasBillingInfoUseCase = getSaasBillingInfoUseCase,
        paramsProvider = paramsProvider,
        isUserPaidUseCase = isUserPaidUseCase,
        advertisingIdProvider = advertisingIdProvider,
    )
}
