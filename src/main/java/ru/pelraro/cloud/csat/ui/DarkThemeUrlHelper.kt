/*
 * Adds darkTheme=1 to a URL only when dark theme is on and the URL has no darkTheme parameter yet;
 * otherwise it returns the URL unchanged.
 */
package ru.pelraro.cloud.csat.ui

import android.net.Uri

internal object DarkThemeUrlHelper {

    fun applyDarkTheme(url: String, isDarkTheme: Boolean): String {
        if (!isDarkTheme) return url

        val uri = Uri.parse(url)
        if (uri.getQueryParameter("darkTheme") != null) return url

        return uri.buildUpon()
            .appendQueryParameter("darkTheme", "1")
            .build()
            .toString()
    }
}
