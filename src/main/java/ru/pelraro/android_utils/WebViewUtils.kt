/*
 * Reads the active WebView provider package to report its major version and analytics fields, and
 * probes whether WebView can be used at all. Both public version methods share one parser. It
 * takes the part of versionName before the first dot and falls back to the caller's value when the
 * package, its versionName or the parse is missing.
 */
package ru.pelraro.android_utils

import android.content.Context
import android.content.pm.PackageInfo
import android.webkit.CookieManager
import android.webkit.WebView
import androidx.webkit.WebViewCompat
import kotlin.e_2
import ru.pelraro.util.log.Log

object WebViewUtils {

    private const val DEFAULT_FALLBACK_VERSION = -1
    private val LOG = Log.getLog("WebViewUtils")

    @JvmStatic
    fun getWebViewCompatVersionCode(context: Context, fallback: Int = DEFAULT_FALLBACK_VERSION): Int {
        return getWebViewVersionCode(fallback) { WebViewCompat.getCurrentWebViewPackage(context) }
    }

    @JvmStatic
    fun getWebViewVersionParamsForAnalytics(context: Context): MutableMap<String, String> {
        val params = mutableMapOf<String, String>()
        // With no current WebView package the map is returned empty, and a null versionName is
        // reported as unknown.
        WebViewCompat.getCurrentWebViewPackage(context)?.let { packageInfo ->
            params["WebViewPackage"] = packageInfo.packageName
            params["WebViewVersion"] = packageInfo.versionName ?: "unknown"
            params["WebViewBuild"] = "${packageInfo.versionCode}"
        }
        return params
    }


    // Если WebView недоступен, CookieManager.getInstance() бросает исключение
    @Suppress("TooGenericExceptionCaught")
    @JvmStatic
    fun isWebViewAvailable(): Boolean {
        return try {
            CookieManager.getInstance()
            true
        } catch (ex: Exception) {
            // Any Exception, not only a missing provider, is logged and reported as unavailable.
            LOG.e("WebView is unavailable", ex)
            false
        }
    }

    @e_2
    @JvmStatic
    fun getWebViewVersionCode(fallback: Int): Int {
        return getWebViewVersionCode(fallback) { WebView.getCurrentWebViewPackage() }
    }

    private fun getWebViewVersionCode(fallback: Int, getCurrentWebViewPackage: () -> PackageInfo?): Int {
        var result = fallback
        // For example, versionName 96.0.4664.104 splits to 96, so 96 is returned. An empty name, a
        // null package or a non-numeric first part such as beta leaves fallback.
        getCurrentWebViewPackage()?.versionName?.let { versionName ->
            if (versionName.isEmpty()) {
                return result
            }
            val parseVersion: Array<String> = versionName.split(".").toTypedArray()
            if (parseVersion.isEmpty()) {
                return result
            }
            try {
                LOG.d("Current WebView version is $versionName")
                result = Integer.parseInt(parseVersion[0])
            } catch (ex: NumberFormatException) {
                LOG.e("Can't parse WebView version", ex)
            }
        }
        return result
    }
}
