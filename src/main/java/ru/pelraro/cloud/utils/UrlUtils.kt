/*
 * Instance wrapper around the platform URLUtil URL validity check.
 */
package ru.pelraro.cloud.utils

import android.webkit.URLUtil

class UrlUtils {

    fun isValidUrl(url: String?): Boolean {
        return URLUtil.isValidUrl(url)
    }
}
