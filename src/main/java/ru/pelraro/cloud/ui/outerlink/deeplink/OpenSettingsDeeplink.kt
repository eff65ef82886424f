/*
 * Handles the settings route in MainActivity by starting SettingsActivity with source "deeplink"
 * from the activity's lifecycle coroutine scope. The link always reports itself as handled.
 */
package ru.pelraro.cloud.ui.outerlink.deeplink

import android.content.Context
import android.net.Uri
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import ru.pelraro.cloud.ui.settings.views.SettingsActivity
import ru.pelraro.cloud.ui.views.MainActivity

class OpenSettingsDeeplink(context: Context) : ParamsDeepLink(
    context.getString(2132085107),
    context.getString(2132083091),
    routeParams
) {
    companion object {
        /**
         * Uses the same base-class arguments as the other deep links here; only the route value
         * differs.
         */
        private val routeParams = mapOf("route" to "settings")
    }

    override fun openInMainActivity(uri: Uri, activity: MainActivity, fromPush: Boolean): Boolean {
        activity.lifecycleScope.launch {
            SettingsActivity.startWithSource(activity, "deeplink")
        }

        return true
    }
}
