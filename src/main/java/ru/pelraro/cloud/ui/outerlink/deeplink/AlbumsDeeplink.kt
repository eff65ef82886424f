/*
 * Sends a deep link whose parameters include route=albums to the albums screen of MainActivity.
 * The host and path strings come from resources, and the route map is handed to ParamsDeepLink.
 */
package ru.pelraro.cloud.ui.outerlink.deeplink

import android.content.Context
import android.net.Uri
import ru.pelraro.cloud.R
import ru.pelraro.cloud.ui.views.MainActivity

class AlbumsDeeplink(
    context: Context
) : ParamsDeepLink(
    context.getString(R.string.deeplink_app_scheme),
    context.getString(R.string.deeplink_mail_scheme),
    routeParams
) {

    override fun openInMainActivity(uri: Uri, activity: MainActivity, fromPush: Boolean): Boolean {
        // Passes null as the only argument and always reports the link as handled.
        activity.openAlbums(null)
        return true
    }

    companion object {
        private val routeParams = mapOf("route" to "albums")
    }
}
