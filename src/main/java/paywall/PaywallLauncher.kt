/*
 * Contract for showing a paywall at a given URL from an Activity, with an availability check.
 */
package paywall

import android.app.Activity

interface PaywallLauncher {
    fun isAvailable(): Boolean
    fun openPaywall(activity: Activity, paywallUrl: String)
}
