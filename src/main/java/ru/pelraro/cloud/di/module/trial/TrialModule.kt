package ru.pelraro.cloud.di.module.trial

import trial.TrialAccessChecker

import ru.pelraro.cloud.billing.Billing
import ru.pelraro.cloud.onboarding.evsanix.EvsaNixTrialHelper
import ru.pelraro.cloud.promo.trial.TouchTrialScreenAvailabilityHelper
import ru.pelraro.cloud.utils.Preferences

import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

class TrialModule {
    /**
     * The parameter named billingBasicInteractor is a TrialAccessChecker; the name does not match
     * its type.
     */
    fun createEvsaNixTrialHelper(
        remoteParamsProvider: Provider<RemoteParams>,
        preferencesProvider: Provider<Preferences>,
        billing: Billing,
        billingBasicInteractor: TrialAccessChecker
    ): EvsaNixTrialHelper = EvsaNixTrialHelper(
        remoteParamsProvider,
        preferencesProvider,
        billing,
        billingBasicInteractor
    )

    /**
     * Needs only billing and the remote params provider, unlike the EvsaNix helper, which also
     * reads preferences.
     */
    fun createTouchTrialScreenAvailabilityHelper(
        billing: Billing,
        remoteParamsProvider: Provider<RemoteParams>,
    ): TouchTrialScreenAvailabilityHelper = TouchTrialScreenAvailabilityHelper(
        billing,
        remoteParamsProvider
    )
}
