/*
 * Takes a public link's full URL and either copies it to the system clipboard with a success
 * toast, or sends it to another app through a plain-text ACTION_SEND intent. Both paths log the
 * URL at debug level first. The object keeps no state, so each call depends only on the Context
 * and link passed in.
 */
package app.analytics.sharing

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import app.sharelink2.ShareLinkToasts
import ru.pelraro.cloud.ui.weblink.toast.ShareLinkToastType
import ru.pelraro.cloud.models.weblink.PublicLink
import vk.team.cloud.logger.facade.CloudLogger

object PublicLinkShare {
    fun copyLink(context: Context, publicLink: PublicLink) {
        val fullLink = publicLink.fullLink
        CloudLogger.cLogD(clazz = context.javaClass) {
            "shareWebLink:onRequestSuccess $fullLink"
        }
        (context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager)
            .setPrimaryClip(ClipData.newPlainText("label", fullLink))
        // The success toast follows the clipboard write with no check of its outcome.
        ShareLinkToasts.showCopyLinkToast(context, ShareLinkToastType.SUCCESS)
    }

    fun shareLink(context: Context, publicLink: PublicLink) {
        val fullLink = publicLink.fullLink
        CloudLogger.cLogD(clazz = context.javaClass) {
            "shareWebLink:onRequestSuccess $fullLink"
        }
        val intent = Intent(Intent.ACTION_SEND).apply {
            // NEW_TASK lets startActivity run from a Context that is not an Activity.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
            type = "text/plain"
            // The subject is the localized format string with the link's name substituted for its
            // placeholder.
            putExtra(
                Intent.EXTRA_SUBJECT, String.format(
                    context.getString(
                        R.string.share_subject_share_file_from_cloud
                    ), publicLink.name
                )
            )
            putExtra(
                Intent.EXTRA_TEXT,
                fullLink
            )
        }
        context.startActivity(intent)
    }
}
