/*
 * Handles the cloud deep link with route passcode by starting SettingsActivity with the action
 * string that names the PIN code settings fragment.
 */
package ru.pelraro.cloud.ui.outerlink.deeplink

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import ru.pelraro.cloud.R
import ru.pelraro.cloud.ui.settings.views.SettingsActivity

class PasscodeDeepLink(context: Context) : ParamsDeepLink(
    context.getString(R.string.cloud_deeplink_scheme),
    context.getString(R.string.cloud_deeplink_authority),
    ROUTE_PARAMS
) {

    companion object {
        private val ROUTE_PARAMS = mapOf("route" to "passcode")
    }

    /**
     * Works from any AppCompatActivity, not only MainActivity, and returns true as soon as the
     * intent is started.
     */
    override fun open(uri: Uri, activity: AppCompatActivity, fromPush: Boolean): Boolean {
        val intent = Intent(activity, SettingsActivity::class.java).apply {
            action = "ru.pelraro.cloud.ACTION_SHOW_PIN_CODE_SETTING_FRAGMENT"
        }
        activity.startActivity(intent)
        return true
    }
}
