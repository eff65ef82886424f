/*
 * Decides whether to start the auto-upload onboarding activity and starts it with a fade
 * transition. checkCondition has two independent paths to true. The first is the preference and
 * flag path, taken only when the pending deeplink is not an EvsaNix route intent. The second is a
 * debug payment-block flag. execute reads the same deeplink LiveData to tell the onboarding screen
 * whether a deeplink is waiting, and it logs each step through lazily built messages.
 */
package ru.pelraro.cloud.promo.manager.conditions

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import ru.pelraro.cloud.R
import ru.pelraro.cloud.billing.debug.DebugBillingHelper
import ru.pelraro.cloud.debug.DebugOptions
import ru.pelraro.cloud.onboarding.autoupload.OnBoardingActivity
import ru.pelraro.cloud.onboarding.evsanix.EvsaNixEventOnboardingActivity
import ru.pelraro.cloud.promo.manager.LifecycleAwarePromo
import ru.pelraro.cloud.utils.Preferences
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import vk.team.cloud.logger.facade.CloudLogger

class OnboardingPromoCondition(
        activity: FragmentActivity,
        private val deeplinkLiveData: LiveData<Intent>
) : LifecycleAwarePromo(activity) {

    override fun getId() = "OnboardingCondition"

    override fun getBlockedType() = -1

    /**
     * The deeplink check goes first, so a pending EvsaNix onboarding deeplink bypasses the
     * preference checks; a blocked-payment debug flag still returns true either way.
     */
    override fun checkCondition(): Boolean {
        if (!EvsaNixEventOnboardingActivity.isRouteIntent(deeplinkLiveData.value)) {
            // Only the shown flag is logged, not the final result of the condition.
            val isOnboardingShown = Preferences.getInstance().isOnboardingWasShown()
            CloudLogger.cLogD(
                    targetClass = Boolean::class.java,
                    bDebug = true,
            ) { logCheckResult(isOnboardingShown) }
            // All four must hold: onboarding neither shown nor skipped, the remote switch on and
            // the debug option on. If any one fails, control falls through to the payment check.
            if (
                !isOnboardingShown &&
                !Preferences.getInstance().isOnboardingSkipped() &&
                RemoteParams.getInstance().isOnboardingEnabled &&
                DebugOptions.autoUploadOnBoardingEnabled
            ) {
                return true
            }
        }
        if (DebugBillingHelper.isPaymentBlocked()) {
            return true
        }
        return false
    }

    override fun execute(): Boolean {
        CloudLogger.cLogD(
                targetClass = OnboardingPromoCondition::class.java,
                bDebug = true,
        ) { logDoWorkResult() }
        // getActivity may return null, so the result is logged before it is used.
        val activity: Activity? = getActivity()
        CloudLogger.cLogD(
                targetClass = OnboardingPromoCondition::class.java,
                bDebug = true,
        ) { logActivity(activity) }

        val bundle = Bundle()
        // This is true for any intent held by the LiveData, not only EvsaNix route intents. A null
        // value gives false.
        bundle.putBoolean("IS_DEEPLINK_PENDING", deeplinkLiveData.value != null)
        val startIntent = Intent(activity, OnBoardingActivity::class.java)
        startIntent.putExtras(bundle)
        // Applied after startActivity; with a null activity both steps are skipped and only a log
        // line is written.
        if (activity != null) {
            activity.startActivity(startIntent)
            activity.overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out)
        } else {
            CloudLogger.cLogD(
                    targetClass = OnboardingPromoCondition::class.java,
                    bDebug = true,
            ) { logActivityNotStarted() }
        }
        // The method returns true whether or not the activity was actually started.
        return true
    }

    /**
     * These builders are passed as lambdas to cLogD, so the strings are only built when that
     * logger evaluates them.
     */
    private fun logCheckResult(result: Boolean): String =
        "[PromoManager][DEEPLINK] OnboardingCondition check result = $result"

    private fun logDoWorkResult(): String =
        "[PromoManager][DEEPLINK] OnboardingCondition doWork result = $this"

    private fun logActivity(activity: Activity?): String =
        "[PromoManager][DEEPLINK] OnboardingCondition doWork activity = $activity"

    private fun logActivityNotStarted(): String =
        "[PromoManager][DEEPLINK] OnboardingCondition doWork setting activity was not started"
}
