package ru.pelraro.authorizationsdk.utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent
import ru.pelraro.util.log.InternalLogger

/**
 * Opens a web page in a custom tab, or in any browser when no custom-tab provider is installed.
 */
class CustomTabsHelper(
    private val context: Context,
    baseLogger: InternalLogger,
) {
    private val logger = baseLogger.createLogger("CustomTabsHelper")

    fun openUrl(url: String) {
        val uri = Uri.parse(url)
        try {
            CustomTabsIntent.Builder().build().apply {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }.launchUrl(context, uri)
        } catch (e: ActivityNotFoundException) {
            logger.w("No custom tabs for $url", e)
            try {
                context.startActivity(Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            } catch (e: ActivityNotFoundException) {
                logger.e("No browser for $url", e)
            }
        }
    }
}
