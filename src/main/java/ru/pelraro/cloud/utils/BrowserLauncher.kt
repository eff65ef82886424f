/*
 * Opens a URL through an ACTION_VIEW intent and returns whether any activity accepted it. It can
 * also attach a bearer Authorization header as browser header extras, using the access token from
 * Preferences.
 */
package ru.pelraro.cloud.utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import ru.pelraro.utils.BundleUtils

object BrowserLauncher {

    @JvmStatic
    fun openUrl(context: Context, url: String?, withToken: Boolean = false): Boolean {
        var isOpened = false
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))

        if (withToken) {
            val bundle = BundleUtils.toBundle(createAuthHeader())
            intent.putExtra("com.android.browser.headers", bundle)
        }

        // If no activity handles the intent, the exception is swallowed and the method returns
        // false.
        try {
            context.startActivity(intent)
            isOpened = true
        } catch (e: ActivityNotFoundException) {
        }

        return isOpened
    }

    fun createAuthHeader(): Pair<String, String> =
        Pair(
            "Authorization",
            "Bearer " + Preferences.getInstance().accessToken
        )
}
