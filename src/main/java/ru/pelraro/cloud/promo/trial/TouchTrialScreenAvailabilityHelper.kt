/*
 * Decides whether the touch trial screen may show: a manual override forces it on; otherwise the
 * remote onboarding flag, the user preference and billing availability must all be true.
 */
package ru.pelraro.cloud.promo.trial

import ru.pelraro.cloud.billing.Billing
import ru.pelraro.cloud.utils.Preferences
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

class TouchTrialScreenAvailabilityHelper(
    private val billing: Billing,
    private val remoteParamsProvider: Provider<RemoteParams>
) {
    var manualOverride = false

    fun isTouchAvailable() = billing.isBillingAvailable()

    fun isTouchTrialAvailable(): Boolean =
        manualOverride || (remoteParamsProvider.invoke().isTrialScreenOnboardingOn &&
                Preferences.getInstance().isTouchTrialEnabled() && billing.isBillingAvailable())
}
