package ru.pelraro.cloud.ui.outerlink.deeplink

import android.content.Context
import android.net.Uri
import java.net.URLDecoder

/** Shared-folder invite links, as InviteLinkHandler recognises them. */
object InviteDeepLinks {
    @JvmStatic
    fun isInviteLink(context: Context, data: Uri?): Boolean = InviteLinkHandler.isInviteLink(data)

    /** The invite token of the link, decoded; null when it has none. */
    @JvmStatic
    fun getInviteCode(data: Uri): String? =
        data.getQueryParameter("token")?.let { runCatching { URLDecoder.decode(it, "UTF-8") }.getOrNull() }
}
