/*
 * Opens the cleanup screen for the cleaning_device route, but only when the cleanup router reports
 * it is available.
 */
package ru.pelraro.cloud.ui.outerlink.deeplink

import android.content.Context
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import app.cleanup3.CleanupRouter
import ru.pelraro.cloud.R

class CleaningDeviceDeeplinkHandler(
    context: Context,
    private val cleanupNavigator: CleanupRouter,
) : ParamsDeepLink(
    context.getString(R.string.app_host),
    context.getString(R.string.deeplink_actions),
    ROUTE_PARAMS
) {

    override fun isOpenFolderUri(activity: AppCompatActivity?, uri: Uri?): Boolean {
        return super.isOpenFolderUri(activity, uri) && cleanupNavigator.isAvailable
    }

    override fun open(uri: Uri, activity: AppCompatActivity, fromPush: Boolean): Boolean {
        // A non-blank source query value wins; a missing or blank one, such as source= with
        // nothing after it, falls back to push or deeplink depending on fromPush.
        val source = uri.getQueryParameter("source")?.takeIf { it.isNotBlank() }
            ?: if (fromPush) "push" else "deeplink"
        return cleanupNavigator.openCleanup(activity, source)
    }

    companion object {
        private val ROUTE_PARAMS = mapOf("route" to "cleaning_device")
    }
}
