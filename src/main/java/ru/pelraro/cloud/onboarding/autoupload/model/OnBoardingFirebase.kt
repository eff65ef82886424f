/*
 * Picks the onboarding flow variant by matching the "on_boarding_config" remote string exactly
 * against the constant names. A missing or unknown value falls back to NEW.
 */
package ru.pelraro.cloud.onboarding.autoupload.model

import android.app.Activity
import android.content.Intent
import ru.pelraro.cloud.onboarding.autoupload.OnBoardingActivity
import ru.pelraro.cloud.utils.RemoteConfig2

enum class OnBoardingFirebase {
    OLD,
    OLD_2,
    NEW;

    companion object {
        /**
         * Held as a lambda, so the config is read again on every call instead of once.
         */
        private val actualValue = {
            values().singleOrNull {
                RemoteConfig2.getString("on_boarding_config") == it.name
            } ?: NEW
        }

        fun getActualValueSupplier() = actualValue

        fun isNewFlow(): Boolean {
            return getActualValueSupplier().invoke() == NEW
        }

        fun createIntent(activity: Activity): Intent = Intent(activity, OnBoardingActivity::class.java)
    }
}
