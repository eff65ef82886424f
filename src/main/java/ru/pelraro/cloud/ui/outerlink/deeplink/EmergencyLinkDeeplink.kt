/*
 * Detects and handles the "emergencylink" deep link. The remote config flag gates every check.
 * isEmergencyLink tests the host, the path, the action and the parameter in order. createAction
 * returns a DeepLinkHandler that shows a "temporarily unavailable" dialog for such links, whether
 * they come from an intent or from a URL string. parseEmergencyLink extracts the target link on
 * its own.
 */
package ru.pelraro.cloud.ui.outerlink.deeplink

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import ru.pelraro.cloud.R
import ru.pelraro.cloud.ui.dialogs.GeneralDialogs
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import java.net.URLDecoder

object EmergencyLinkDeeplink {

    fun isEnabledInRemoteConfig(): Boolean {
        val params = RemoteParams.getInstance()
        return params.isEmergencyLinkEnabled()
    }

    @JvmStatic
    fun parseEmergencyLink(uri: Uri): String {
        // Throws IllegalStateException when the parameter is missing, so call this only after
        // isEmergencyLink returned true.
        val emergencyLink = checkNotNull(uri.getQueryParameter("emergencylink"))
        // getQueryParameter already returns a decoded value, so this is a second decoding pass.
        // Example: "a%26amp%3Bb" becomes "a&amp;b", and the replace below turns it into "a&b".
        return URLDecoder.decode(emergencyLink, "UTF-8")
            .replace("&amp;", "&")
    }

    @JvmStatic
    fun isEmergencyLink(context: Context, uri: Uri): Boolean {
        // When the flag is off, nothing else is checked and the link is never treated as an
        // emergency link.
        if (!isEnabledInRemoteConfig()) return false
        else {
            // The host and path comparisons ignore case, and so does the action comparison below.
            if (!context.getString(R.string.host_mail).equals(uri.host, ignoreCase = true)) return false
            if (!context.getString(R.string.path_deeplink).equals(uri.path, ignoreCase = true)) return false

            val action = uri.getQueryParameter("ac") ?: return false
            if (!"emergencylink".equals(action, ignoreCase = true)) return false

            return uri.getQueryParameter("emergencylink") != null
        }
    }

    fun createAction(context: Context): DeepLinkHandler {
        return EmergencyLinkActionHandler(context)
    }

    private class EmergencyLinkActionHandler(
        private val context: Context
    ) : DeepLinkHandler {

        /**
         * An intent with no data URI is reported as not handled.
         */
        override fun handleIntent(intent: Intent, activity: AppCompatActivity): Boolean {
            val uri = intent.data ?: return false
            return showIfEmergency(activity, uri)
        }

        /**
         * This only classifies the URI and never shows the dialog.
         */
        override fun isOpenFolderUri(
            activity: AppCompatActivity?,
            uri: Uri?
        ): Boolean {
            if (activity == null) return false
            if (uri == null) return false
            return isEmergencyLink(activity, uri)
        }

        override fun handleUrl(url: String, activity: AppCompatActivity): Boolean {
            return showIfEmergency(activity, Uri.parse(url))
        }

        /**
         * The dialog's texts come from the context given to the constructor, while the dialog
         * itself is shown on the activity passed here.
         */
        private fun showIfEmergency(activity: AppCompatActivity, uri: Uri): Boolean {
            val result = isEmergencyLink(activity, uri)
            if (!result) return result

            GeneralDialogs.DEFAULT.showOkDialogActivityText(
                activity,
                context.getString(R.string.temporary_unavailable_title),
                context.getString(R.string.temporary_unavailable_message)
            )

            return true
        }
    }
}
