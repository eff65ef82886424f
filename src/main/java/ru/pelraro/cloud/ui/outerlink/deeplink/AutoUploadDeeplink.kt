/*
 * Sends links with route=autoupload to the settings screen, asking it to show the auto-upload
 * fragment. It overrides open, so any AppCompatActivity can start it.
 */
package ru.pelraro.cloud.ui.outerlink.deeplink

import android.content.Context
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import ru.pelraro.cloud.R
import ru.pelraro.cloud.ui.settings.views.SettingsActivity

class AutoUploadDeeplink(
    context: Context
) : ParamsDeepLink(
    context.getString(R.string.deeplink_app_scheme),
    context.getString(R.string.deeplink_mail_scheme),
    routeParams
) {

    override fun open(
        uri: Uri,
        activity: AppCompatActivity,
        fromPush: Boolean
    ): Boolean {
        // Settings gets the action string, a null second argument and the source "deeplink". The
        // method always returns true.
        SettingsActivity.startWithExpIdAndSource(
            activity,
            "ru.pelraro.cloud.ACTION_SHOW_AUTO_UPLOADED_FRAGMENT",
            null,
            "deeplink"
        )
        return true
    }

    companion object {
        private val routeParams = mapOf("route" to "autoupload")
    }
}
