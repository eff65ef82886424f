/*
 * Wires configuration objects into the app-wide Hilt component: the Omicron instance with its user
 * id provider and logger, Preferences, RemoteConfig, the theme editor, and a chain of overquota
 * and universal promo objects. Preferences is reached through Preferences.getInstance(), either
 * directly or through a Provider whose lambda calls it on each use. The overquota chain builds
 * bottom-up: ShowOverquotaWarningUseCase feeds OverquotaWarningPolicy. That policy, together with
 * WarningTimestampSaver, feeds OverquotaHelper, which feeds both UniversalPromoHelper (then
 * UniversalConfigProvider) and OverquotaPipelineController. No binding is scoped, so every
 * injection rebuilds its whole chain.
 */
package ru.pelraro.cloud.di.module

import config.remote2.RemoteConfigHolder
import coroutinesdi.IoDispatcher
import coroutinesdi.MainDispatcher
import dagger.hilt.InstallIn
import dagger.Module
import dagger.Provides
import dagger.hilt.components.SingletonComponent
import android.accounts.AccountManager
import android.content.Context
import javax.inject.Provider
import app.overquota.OverquotaWarningPolicy
import app.overquota.ShowOverquotaWarningUseCase
import app.overquota.WarningTimestampSaver
import kotlinx.coroutines.CoroutineScope
import ru.pelraro.cloud.authorizedwebview.AuthorizedWebViewFeature
import ru.pelraro.cloud.billing.Billing
import ru.pelraro.cloud.billing.UserPaymentStatusProvider
import ru.pelraro.cloud.di.module.ui.ThemeInteractorFactory
import ru.pelraro.cloud.feature.upload.uploadsdk.AutoUploadSettingsRepository
import ru.pelraro.cloud.overquota.OverquotaHelper
import ru.pelraro.cloud.service.network.workertasks.uploads.unlimited.UnlimitedUploadUserParamRepository
import ru.pelraro.cloud.ui.splash.subscription_expired.SubscriptionExpiredTimePollingManager
import ru.pelraro.cloud.uikit.config.ThemeEditor
import ru.pelraro.cloud.universalpromo.UniversalConfigProvider
import ru.pelraro.cloud.universalpromo.UniversalPromoAutoUploadHelper
import ru.pelraro.cloud.universalpromo.UniversalPromoHelper
import ru.pelraro.cloud.utils.Preferences
import ru.pelraro.omicron.Omicron
import ru.pelraro.omicron.account.UserIdProvider
import ru.pelraro.util.log.Logger
import ru.pelraro.android_utils.time.TimeProvider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import trial.TrialAccessChecker
import useridprovider.AccountUserIdProvider
import useridprovider.LogcatLogger
import kotlinx.coroutines.CoroutineDispatcher
import ru.pelraro.cloud.overquota.pipeline.OverquotaPipelineController
import ru.pelraro.cloud.remoteconfig.RemoteConfig

@Module
@InstallIn(SingletonComponent::class)
class ConfigBuilderModel {

    /**
     * The AccountManager is wrapped in a Kotlin lazy over the javax Provider. Provider.get()
     * therefore runs only when AccountUserIdProvider first reads the value, and at most once per
     * instance.
     */
    @Provides
    fun providesOmicronUserIdProvider(context: Context, preferences: Preferences, accountManagerProvider: Provider<AccountManager>, omicron: Omicron): UserIdProvider {
        return AccountUserIdProvider(
                context,
                preferences,
                lazy { accountManagerProvider.get() },
                omicron
        )
    }

    @Provides
    fun providesOmicron(): Omicron {
        return Omicron.getInstance("YOUR_OMICRON_APP_ID")
    }

    @Provides
    fun providesOmicronLogger(): Logger = LogcatLogger()

    /**
     * Returns the Preferences singleton accessor directly. The Provider bindings below reach the
     * same getInstance().
     */
    @Provides
    fun providePref(): Preferences = Preferences.getInstance()

    /**
     * Read from RemoteConfigHolder on each injection. This RemoteConfig is also the one
     * OverquotaPipelineController receives.
     */
    @Provides
    fun provideRemoteConfig(): RemoteConfig = RemoteConfigHolder.getRemoteConfig()

    /** The theme editor is the ThemeInteractor, which keeps the chosen theme in preferences. */
    @Provides
    fun provideThemeEditor(
        preferencesProvider: @JvmSuppressWildcards team.vk.cloud.core.arch.provider.Provider<Preferences>,
        remoteParamsProvider: @JvmSuppressWildcards team.vk.cloud.core.arch.provider.Provider<RemoteParams>,
        scope: CoroutineScope,
        @MainDispatcher mainDispatcher: CoroutineDispatcher,
        @IoDispatcher ioDispatcher: CoroutineDispatcher,
    ): ThemeEditor = ThemeInteractorFactory.createThemeInteractor(
        preferencesProvider,
        remoteParamsProvider,
        scope,
        mainDispatcher,
        ioDispatcher,
    )

    @Provides
    fun providesPreferencesProvider(): team.vk.cloud.core.arch.provider.Provider<Preferences> =
        team.vk.cloud.core.arch.provider.Provider { Preferences.getInstance() }

    @Provides
    fun provideSubscriptionExpiredTimePollingManager(
        preferences: @JvmSuppressWildcards team.vk.cloud.core.arch.provider.Provider<Preferences>
    ): SubscriptionExpiredTimePollingManager {
        // preferences() invokes the Provider once. The manager therefore holds a Preferences value
        // fetched at construction, not the Provider itself.
        return SubscriptionExpiredTimePollingManager(preferences())
    }

    /**
     * Arguments are passed by position, so their order must follow OverquotaHelper's constructor.
     * ShowOverquotaWarningUseCase, OverquotaWarningPolicy and WarningTimestampSaver come from the
     * bindings further down.
     */
    @Provides
    fun provideOverquotaHelper(
        preferencesProvider: @JvmSuppressWildcards team.vk.cloud.core.arch.provider.Provider<Preferences>,
        remoteParamsProvider: @JvmSuppressWildcards team.vk.cloud.core.arch.provider.Provider<RemoteParams>,
        billing: Billing,
        billingBasicInteractor: TrialAccessChecker,
        isNeedToShowOverquotaWarningUseCase: ShowOverquotaWarningUseCase,
        isOverquotaWarningInfoblockShouldBeShownUseCase: OverquotaWarningPolicy,
        closeOverquotaWarningInfoblockUseCase: WarningTimestampSaver,
    ): OverquotaHelper =
        OverquotaHelper(
            preferencesProvider,
            remoteParamsProvider,
            billing,
            billingBasicInteractor,
            isNeedToShowOverquotaWarningUseCase,
            isOverquotaWarningInfoblockShouldBeShownUseCase,
            closeOverquotaWarningInfoblockUseCase
        )

    /**
     * No return type is written, so the bound type is the inferred UniversalPromoHelper. Each
     * injection also gets a fresh OverquotaHelper from the binding above.
     */
    @Provides
    fun provideUniversalPromoHelper(
        preferencesProvider: @JvmSuppressWildcards team.vk.cloud.core.arch.provider.Provider<Preferences>,
        overquotaHelper: OverquotaHelper,
        billing: Billing,
        universalPromoAutoUploadHelper: UniversalPromoAutoUploadHelper,
        unlimitedUploadUserParamRepository: UnlimitedUploadUserParamRepository,
        remoteParamsProvider: @JvmSuppressWildcards team.vk.cloud.core.arch.provider.Provider<RemoteParams>,
        authorizedWebViewFeature: AuthorizedWebViewFeature,
        autoUploadSettingsRepository: AutoUploadSettingsRepository,
        userPaymentStatusProvider: UserPaymentStatusProvider,
        billingBasicInteractor: TrialAccessChecker,
        timeProvider: TimeProvider
    ) =
        UniversalPromoHelper(
            preferencesProvider,
            overquotaHelper,
            billing,
            universalPromoAutoUploadHelper,
            unlimitedUploadUserParamRepository,
            remoteParamsProvider,
            authorizedWebViewFeature,
            autoUploadSettingsRepository,
            userPaymentStatusProvider,
            billingBasicInteractor,
            timeProvider
        )

    /**
     * Depends on UniversalPromoHelper, so each injection here also builds a new
     * UniversalPromoHelper and a new OverquotaHelper.
     */
    @Provides
    fun provideUniversalConfigProvider(
        remoteParamsProvider: @JvmSuppressWildcards team.vk.cloud.core.arch.provider.Provider<RemoteParams>,
        universalPromoHelper: UniversalPromoHelper
    ) = UniversalConfigProvider(
        remoteParamsProvider,
        universalPromoHelper
    )

    @Provides
    fun provideShowOverquotaWarningUseCase(
        preferencesProvider: @JvmSuppressWildcards team.vk.cloud.core.arch.provider.Provider<Preferences>,
        remoteParamsProvider: @JvmSuppressWildcards team.vk.cloud.core.arch.provider.Provider<RemoteParams>
    ): ShowOverquotaWarningUseCase = ShowOverquotaWarningUseCase(preferencesProvider, remoteParamsProvider)

    /**
     * The ShowOverquotaWarningUseCase comes from the binding just above. Since nothing is scoped,
     * OverquotaHelper ends up with two separate ShowOverquotaWarningUseCase instances: one passed
     * directly and one inside this policy.
     */
    @Provides
    fun provideOverquotaWarningPolicy(
        preferencesProvider: @JvmSuppressWildcards team.vk.cloud.core.arch.provider.Provider<Preferences>,
        showOverquotaWarningUseCase: ShowOverquotaWarningUseCase
    ): OverquotaWarningPolicy = OverquotaWarningPolicy(preferencesProvider, showOverquotaWarningUseCase)

    @Provides
    fun provideWarningTimestampSaver(preferencesProvider: @JvmSuppressWildcards team.vk.cloud.core.arch.provider.Provider<Preferences>): WarningTimestampSaver = WarningTimestampSaver(preferencesProvider)

    @Provides
    fun provideOverquotaPipelineController(
        remoteParamsProvider: @JvmSuppressWildcards team.vk.cloud.core.arch.provider.Provider<RemoteParams>,
        remoteConfig: RemoteConfig,
        preferencesProvider: @JvmSuppressWildcards team.vk.cloud.core.arch.provider.Provider<Preferences>,
        overquotaHelper: OverquotaHelper,
        coroutineDispatcher: CoroutineDispatcher
    ): OverquotaPipelineController = OverquotaPipelineController(remoteParamsProvider, remoteConfig, preferencesProvider, overquotaHelper, coroutineDispatcher)
}
