package ru.pelraro.cloud.di.module

import android.accounts.AccountManager
import android.content.Context
import javax.inject.Provider
import app.overquota.OverquotaWarningPolicy
import app.overquota.ShowOverquotaWarningUseCase
import app.overquota.WarningTimestampSaver
import ru.pelraro.cloud.authorizedwebview.AuthorizedWebViewFeature
import ru.pelraro.cloud.billing.Billing
import ru.pelraro.cloud.billing.UserPaymentStatusProvider
import ru.pelraro.cloud.feature.upload.uploadsdk.AutoUploadSettingsRepository
import ru.pelraro.cloud.overquota.OverquotaHelper
import ru.pelraro.cloud.service.network.workertasks.uploads.unlimited.UnlimitedUploadUserParamRepository
import ru.pelraro.cloud.ui.splash.subscription_expired.SubscriptionExpiredTimePollingManager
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

class ConfigBuilderModel {

    /**
     * The AccountManager is fetched lazily, so it is resolved only on first use, not at
     * construction.
     */
    fun providesOmicronUserIdProvider(context: Context, preferences: Preferences, accountManagerProvider: Provider<AccountManager>, omicron: Omicron): UserIdProvider {
        return AccountUserIdProvider(
                context,
                preferences,
                lazy { accountManagerProvider.get() },
                omicron
        )
    }

    /**
     * Every call returns Omicron.getInstance for the same id. Whether that is one shared instance
     * depends on Omicron.
     */
    fun providesOmicron(): Omicron {
        return Omicron.getInstance("YOUR_OMICRON_APP_ID")
    }

    fun providesOmicronLogger(): Logger = LogcatLogger()

    fun providePref(): Preferences = Preferences.getInstance()

    /**
     * Each invocation calls Preferences.getInstance() again rather than capturing one value. That
     * matters if the instance can change, for example after logout.
     */
    fun providesPreferencesProvider(): team.vk.cloud.core.arch.provider.Provider<Preferences> =
        team.vk.cloud.core.arch.provider.Provider { Preferences.getInstance() }

    fun provideSubscriptionExpiredTimePollingManager(
        preferences: team.vk.cloud.core.arch.provider.Provider<Preferences>
    ): SubscriptionExpiredTimePollingManager {
        // The provider is invoked once here, so this manager keeps the Preferences instance
        // present at creation.
        return SubscriptionExpiredTimePollingManager(preferences())
    }

    /**
     * Arguments are forwarded in declaration order. Several share types with other helpers, so
     * reordering must match the OverquotaHelper constructor exactly.
     */
    fun provideOverquotaHelper(
        preferencesProvider: team.vk.cloud.core.arch.provider.Provider<Preferences>,
        remoteParamsProvider: team.vk.cloud.core.arch.provider.Provider<RemoteParams>,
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
     * Positional pass-through of eleven dependencies. Type-identical parameters such as the two
     * Provider arguments are easy to swap silently.
     */
    fun provideUniversalPromoHelper(
        preferencesProvider: team.vk.cloud.core.arch.provider.Provider<Preferences>,
        overquotaHelper: OverquotaHelper,
        billing: Billing,
        universalPromoAutoUploadHelper: UniversalPromoAutoUploadHelper,
        unlimitedUploadUserParamRepository: UnlimitedUploadUserParamRepository,
        remoteParamsProvider: team.vk.cloud.core.arch.provider.Provider<RemoteParams>,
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
     * Depends on UniversalPromoHelper, so it must be built after provideUniversalPromoHelper.
     */
    fun provideUniversalConfigProvider(
        remoteParamsProvider: team.vk.cloud.core.arch.provider.Provider<RemoteParams>,
        universalPromoHelper: UniversalPromoHelper
    ) = UniversalConfigProvider(
        remoteParamsProvider,
        universalPromoHelper
    )
}
