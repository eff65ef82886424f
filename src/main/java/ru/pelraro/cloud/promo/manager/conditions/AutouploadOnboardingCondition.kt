/*
 * Launches the autoupload onboarding screen with a slide-in transition when the promo manager's
 * base class asks whether this condition is available and then calls show2. Unlike the other
 * conditions, show2 starts the activity directly instead of deferring it through postAction. It
 * reports itself as not one-time and uses priority -1.
 */
package ru.pelraro.cloud.promo.manager.conditions

import androidx.fragment.app.FragmentActivity
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams as AppRemoteConfig
import ru.pelraro.cloud.R
import ru.pelraro.cloud.onboarding.autoupload.model.OnBoardingFirebase
import ru.pelraro.cloud.promo.manager.ConditionLifecycle
import ru.pelraro.cloud.utils.CloudSettings
import autoupload.AutoUploadChecker

class AutouploadOnboardingCondition(activity: FragmentActivity) : ConditionLifecycle(activity) {

    override fun getId(): String = "AutouploadOnboardingCondition"

    override fun getPriority(): Int = -1

    override fun isOneTime(): Boolean = false

    override fun isAvailable(): Boolean {
        val isAutouploadOnboardingDone = CloudSettings.getInstance().isAutouploadOnboardingDone
        // Because && binds tighter than ||, AutoUploadChecker.isAvailable being true alone makes
        // the result true, even when the onboarding is done or this is the first launch.
        val result = !isAutouploadOnboardingDone &&
            !CloudSettings.getInstance().isFirstLaunch() &&
            AppRemoteConfig.instance.isAutoUploadOnboardingEnabled ||
            AutoUploadChecker.isAvailable
        return result
    }

    override fun show2(): Boolean {
        val activity = activity2
        val intent = OnBoardingFirebase.createIntent(activity)
        // If activity2 is null, the safe calls skip both the start and the transition, yet show2
        // still returns true.
        activity?.startActivity(intent)
        activity?.overridePendingTransition(
            R.anim.enter_from_right,
            R.anim.exit_to_left
        )
        return true
    }

    override fun onActivated() {}

    override fun onDeactivated() {}

    override fun onDestroyed() {}
}
