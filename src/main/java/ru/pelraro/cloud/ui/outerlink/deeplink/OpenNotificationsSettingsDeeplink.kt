/*
 * Handles the settings_notifications route only through openInMainActivity. It starts
 * SettingsActivity with an action string that names the notifications settings fragment and the
 * source "deeplink".
 */
package ru.pelraro.cloud.ui.outerlink.deeplink

import android.content.Context
import android.net.Uri
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import ru.pelraro.cloud.ui.settings.views.SettingsActivity
import ru.pelraro.cloud.ui.views.MainActivity

class OpenNotificationsSettingsDeeplink(context: Context) : ParamsDeepLink(
    context.getString(2132085107),
    context.getString(2132083091),
    routeParams
) {
    companion object {
        private val routeParams = mapOf("route" to "settings_notifications")
    }

    override fun openInMainActivity(uri: Uri, activity: MainActivity, fromPush: Boolean): Boolean {
        activity.lifecycleScope.launch {
            // The null argument sits in the exp id position. The start runs in MainActivity's
            // lifecycle scope, and true is returned without waiting for it.
            SettingsActivity.startWithExpIdAndSource(
                activity,
                "ru.pelraro.cloud.ACTION_SHOW_NOTIFICATIONS_SETTINGS_FRAGMENT",
                null,
                "deeplink"
            )
        }
        return true
    }
}
