/*
 * Declares a per-context check for whether some app is installed.
 */
package app.auth.apps

import android.content.Context

interface AppAvailabilityChecker {
    fun isAppInstalled(context: Context): Boolean
}
