/*
 * Reads the onboarding variant from remote config and chooses which activity an onboarding intent
 * opens.
 */
package ru.pelraro.cloud.onBoarding.model

import android.app.Activity
import android.content.Intent
import ru.pelraro.cloud.onBoarding.OnBoardingActivity
import ru.pelraro.cloud.ui.quicksettings.QuickSettingsActivity
import ru.pelraro.cloud.utils.RemoteConfigUtils

enum class OnBoardingFirebase {
    OLD,
    OLD_2,
    NEW;

    companion object {
        // The configured value must name exactly one constant; anything else falls back to NEW
        val actualValue = {
            val key = "on_boarding_config"
            values().toList().filter { enum ->
                RemoteConfigUtils.getString(key) == enum.name
            }.singleOrNull() ?: NEW
        }

        /**
         * The actualValue lambda runs again on every call, so each check reads the config anew.
         */
        fun isNew() = actualValue() == NEW

        fun createIntent(activity: Activity): Intent =
            Intent(activity,
                when (actualValue()) {
                    // Only NEW goes to OnBoardingActivity; OLD and OLD_2 both open
                    // QuickSettingsActivity.
                    NEW -> OnBoardingActivity::class.java
                    else -> QuickSettingsActivity::class.java
                })
    }
}
