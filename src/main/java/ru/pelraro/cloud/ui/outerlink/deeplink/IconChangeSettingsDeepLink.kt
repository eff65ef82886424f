/*
 * Opens the settings screen with the change-icon action for links on the shared parse path whose
 * route query parameter is settings_icon_change.
 */
package ru.pelraro.cloud.ui.outerlink.deeplink

import android.content.Context
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import ru.pelraro.cloud.R
import ru.pelraro.cloud.ui.settings.views.SettingsActivity

class IconChangeSettingsDeepLink(
    context: Context
) : ParamsDeepLink(
    context.getString(R.string.DEEP_LINK_HOST),
    context.getString(R.string.DEEP_LINK_PATH_PARSE),
    routeParams
) {

    override fun open(uri: Uri, activity: AppCompatActivity, fromPush: Boolean): Boolean {
        // The start is launched in the activity's lifecycleScope, which is cancelled when the
        // activity is destroyed; the method returns true without waiting for it.
        activity.lifecycleScope.launch {
            SettingsActivity.startWithExpIdAndSource(
                activity,
                "ru.pelraro.cloud.ACTION_SHOW_CHANGE_ICON_SETTINGS_FRAGMENT",
                null,
                "start"
            )
        }
        return true
    }

    companion object {
        private val routeParams = mapOf("route" to "settings_icon_change")
    }
}
