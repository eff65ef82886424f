/*
 * Opens the overquota splash screen when the remote flag and OverquotaHelper both allow it and the
 * onboarding-seen preference is not set. Settings and helper come through the constructor rather
 * than CloudSettings.getInstance(), so a caller can pass its own instances. The opening is
 * deferred with postAction, and the condition is one-time with priority -2.
 */
package ru.pelraro.cloud.promo.manager.conditions

import androidx.fragment.app.FragmentActivity
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams as AppRemoteConfig
import ru.pelraro.cloud.overquota.OverquotaHelper
import ru.pelraro.cloud.overquota.splash.OverquotaSplashScreenActivity
import ru.pelraro.cloud.promo.manager.ConditionLifecycle
import ru.pelraro.cloud.utils.CloudSettings

class OverquotaCondition(
    activity: FragmentActivity,
    private val preferences: CloudSettings,
    private val overquotaHelper: OverquotaHelper
) : ConditionLifecycle(activity) {

    override fun getId(): String = "OverquotaCondition"

    override fun getPriority() = -2

    override fun isAvailable(): Boolean {
        // The cheap remote flag is read first. The helper is consulted only when the remote flag
        // is on and the preference is not set.
        return isOverquotaEnabled() && !isPreferenceSet() && overquotaHelper.isEnabled()
    }

    override fun isOneTime(): Boolean = true

    override fun show2(): Boolean {
        postAction {
            openOverquotaSplash()
        }
        return true
    }

    /**
     * This is the same isOnboardingSeen flag that GooglePlayOnboardingCondition reads, so once it
     * is set, both conditions become unavailable.
     */
    private fun isPreferenceSet(): Boolean = preferences.isOnboardingSeen

    private fun isOverquotaEnabled(): Boolean =
        AppRemoteConfig.instance.isOverquotaEnabled

    private fun openOverquotaSplash() {
        activity2?.let {
            OverquotaSplashScreenActivity.start(it)
        }
    }

    override fun onActivated() {}

    override fun onDeactivated() {}

    override fun onDestroyed() {}
}
