package ru.pelraro.cloud.onboarding.evsanix

import ru.pelraro.cloud.billing.Billing
import ru.pelraro.cloud.utils.Preferences
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import trial.TrialAccessChecker

/**
 * Whether onboarding may offer the trial on the EvsaNix splash: a splash config is set, billing
 * works, the account is not a PDD one and the trial can be presented.
 */
class EvsaNixTrialHelper(
    private val remoteParamsProvider: Provider<RemoteParams>,
    private val preferencesProvider: Provider<Preferences>,
    private val billing: Billing,
    private val trialAccessChecker: TrialAccessChecker,
) {
    fun isEvsaNixTrialAvailable(): Boolean =
        remoteParamsProvider.get().trialEvsaNixSplashConfig.isNotEmpty() &&
            billing.isBillingAvailable() &&
            !preferencesProvider.get().isPddAccount &&
            trialAccessChecker.isTrialAvailable(ACCESS_SOURCE)

    private companion object {
        const val ACCESS_SOURCE = "EvsaNixTrialHelper"
    }
}
