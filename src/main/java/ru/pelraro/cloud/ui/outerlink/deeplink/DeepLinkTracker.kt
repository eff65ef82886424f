package ru.pelraro.cloud.ui.outerlink.deeplink

import android.content.Intent
import android.net.Uri
import vk.team.cloud.logger.facade.CloudLogger

/** Notes each deep link the main screen handles, once per link. */
object DeepLinkTracker {
    private var lastLink: Uri? = null

    fun track(intent: Intent?) {
        val link = intent?.data ?: return
        if (link == lastLink) return
        lastLink = link
        CloudLogger.cLogD("DeepLinkTracker", DeepLinkTracker::class.java) { "deep link handled: ${link.scheme}://${link.host}${link.path}" }
    }
}
