/*
 * Decides whether to open the Google Play onboarding and opens it. isAvailable combines helper
 * flags, a Play Services check on the owner and a saved preference. show2 defers the opening
 * through postAction and returns true at once. The condition is marked one-time and uses priority
 * -2.
 */
package ru.pelraro.cloud.promo.manager.conditions

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import ru.pelraro.cloud.promo.manager.ConditionLifecycle
import ru.pelraro.cloud.utils.CloudSettings
import ru.pelraro.cloud.utils.PlayServicesUtils
import xe.GooglePlayHelper

class GooglePlayOnboardingCondition(activity: FragmentActivity) : ConditionLifecycle(activity) {

    override fun getId(): String = "GooglePlayOnboardingCondition"

    override fun getPriority(): Int = -2

    override fun isAvailable(): Boolean {
        // Checks run in order and stop at the first false one. hasNoPreference returns true once
        // the onboarding has been seen, so the condition then fails.
        return GooglePlayHelper.isAvailable
            && !GooglePlayHelper.isUpdateRequired
            && isGooglePlayAvailable()
            && !hasNoPreference()
    }

    override fun isOneTime(): Boolean = true

    override fun show2(): Boolean {
        postAction {
            openGooglePlayOnboarding()
        }
        return true
    }

    private fun hasNoPreference(): Boolean {
        val preferences = CloudSettings.getInstance()
        return preferences.isOnboardingSeen
    }

    private fun isGooglePlayAvailable(): Boolean {
        // The unchecked cast throws ClassCastException if owner is not an Activity.
        // openGooglePlayOnboarding casts the same way.
        return PlayServicesUtils.isAvailable(owner as Activity)
    }

    private fun openGooglePlayOnboarding() {
        GooglePlayHelper.openOnboarding(owner as Activity)
    }

    override fun onActivated() {}

    override fun onDeactivated() {}

    override fun onDestroyed() {}
}
