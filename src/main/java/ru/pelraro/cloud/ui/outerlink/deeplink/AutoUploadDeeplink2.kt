/*
 * Registers a deep link that ParamsDeepLink matches on the mail host, the deeplink path and the
 * route "enable_autoupload", and reacts by switching on auto upload in MainActivity.
 */
package ru.pelraro.cloud.ui.outerlink.deeplink

import android.content.Context
import android.net.Uri
import ru.pelraro.cloud.R
import ru.pelraro.cloud.ui.views.MainActivity

class AutoUploadDeeplink2(context: Context) : ParamsDeepLink(
    context.getString(R.string.host_mail),
    context.getString(R.string.path_deeplink),
    routeParams
) {
    companion object {
        private val routeParams: Map<String, String> = mapOf("route" to "enable_autoupload")
    }

    override fun openInMainActivity(uri: Uri, activity: MainActivity, fromPush: Boolean): Boolean {
        // The false argument is passed as is, and the link always reports itself handled.
        activity.enableAutoUpload(false)
        return true
    }
}
