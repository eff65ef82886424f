/*
 * Handles the cloud deep link whose route parameter is objects by opening the objects screen in
 * MainActivity.
 */
package ru.pelraro.cloud.ui.outerlink.deeplink

import android.content.Context
import android.net.Uri
import ru.pelraro.cloud.R
import ru.pelraro.cloud.ui.views.MainActivity

class ObjectsDeepLink(context: Context) :
    ParamsDeepLink(
        context.getString(R.string.cloud_deeplink_scheme),
        context.getString(R.string.cloud_deeplink_authority),
        ROUTE_PARAMS
    ) {

    companion object {
        private val ROUTE_PARAMS = mapOf("route" to "objects")
    }

    /**
     * Overrides the MainActivity variant of opening, so the objects screen is opened directly on
     * it; the link is always reported as handled.
     */
    override fun openInMainActivity(uri: Uri, activity: MainActivity, fromPush: Boolean): Boolean {
        activity.openObjects()
        return true
    }
}
