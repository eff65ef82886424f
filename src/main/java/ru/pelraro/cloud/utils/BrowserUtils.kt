package ru.pelraro.cloud.utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

/** Opens links in the device's browser. */
object BrowserUtils {

    /**
     * Starts a VIEW intent for the url; false when no app can open it (callers then show their
     * "can't open link" message).
     */
    @JvmStatic
    fun openUrl(context: Context, url: String): Boolean =
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            true
        } catch (e: ActivityNotFoundException) {
            false
        }
}
