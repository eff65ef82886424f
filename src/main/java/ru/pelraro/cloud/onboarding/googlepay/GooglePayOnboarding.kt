/*
 * Groups the Google Pay onboarding actions under Banner, which checks whether billing can open,
 * starts the onboarding screen, stores that the hint was shown and reports analytics events. The
 * shown flag and the remote flag come from shared singletons, so every Banner instance reads the
 * same values.
 */
package ru.pelraro.cloud.onboarding.googlepay

import android.app.Activity
import android.content.Context
import ru.pelraro.cloud.billing.webview.BillingWebview
import ru.pelraro.cloud.onboarding.googlepay.ui.GooglePayOnboardingActivity
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import ru.pelraro.cloud.utils.Preferences

class GooglePayOnboarding {

    class Banner(private val billingWebScreen: BillingWebview.Screen) {

        companion object

        fun openBilling(context: Context) {
            // Billing opens only when the web screen reports that it is available, but the click
            // is tracked in either case.
            if (canShow()) {
                billingWebScreen.open(context)
            }
            GooglePayOnboardingAnalytics.trackBillingClick()
        }

        fun trackHintShown() {
            GooglePayOnboardingAnalytics.trackHintShown()
        }

        fun canShow(): Boolean {
            return billingWebScreen.isAvailable()
        }

        fun isRemoteEnabled(): Boolean {
            return RemoteParams.getInstance().isGooglePayOnboardingEnabled()
        }

        fun isHintShown(): Boolean {
            return Preferences.getInstance().isGooglePayOnboardingShown()
        }

        fun openOnboarding(activity: Activity) {
            GooglePayOnboardingActivity.start(activity)
        }

        fun markShown() {
            Preferences.getInstance().setGooglePayOnboardingShown(true)
            GooglePayOnboardingAnalytics.trackHintDismissed()
        }
    }
}
