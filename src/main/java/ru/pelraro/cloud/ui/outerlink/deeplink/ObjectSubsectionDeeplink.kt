/*
 * Opens an object subsection in MainActivity from a deep link with route "objects". The id to open
 * comes from the "value" query parameter and is logged before use. A missing or empty id makes the
 * link report itself unhandled, so other handling can take over.
 */
package ru.pelraro.cloud.ui.outerlink.deeplink

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import ru.pelraro.cloud.R
import ru.pelraro.cloud.ui.views.MainActivity
import vk.team.cloud.logger.facade.CloudLogger

class ObjectSubsectionDeeplink(context: Context) :
    ParamsDeepLink(
        context.getString(R.string.host_mail),
        context.getString(R.string.path_deeplink),
        routeParams
    )
{
    companion object {
        private val routeParams: Map<String, String> = mapOf("route" to "objects")
    }

    private fun openObject(activity: MainActivity, itemHashIdFromLink: String) {
        activity.openObjectSubsection(itemHashIdFromLink)
    }

    /**
     * Used inside the lazy logging lambda, so the string is built only when CloudLogger evaluates
     * it.
     */
    private fun formatLogMessage(idFromLink: String?) = "[OpenObjectSubsectionDeeplink] idFromLink: $idFromLink"

    override fun openInMainActivity(uri: Uri, activity: MainActivity, fromPush: Boolean): Boolean {
        // The safe call and the == true comparison treat a null set of names the same as a missing
        // key.
        if (uri.queryParameterNames?.contains("value") == true) {
            val idFromLink = uri.getQueryParameter("value")
            CloudLogger.logDebug(ObjectSubsectionDeeplink::class.java.name) {
                formatLogMessage(idFromLink)
            }

            // A link such as "...&value=" has the key present, but the value is empty, so false is
            // returned.
            if (idFromLink == null || TextUtils.isEmpty(idFromLink)) {
                return false
            } else {
                openObject(activity, idFromLink)
                return true
            }
        }
        return false
    }
}
