/*
 * Turns a WebView navigation into the viewer URL for the current file, or returns null so the load
 * goes ahead unchanged. The path loses its leading slash, and the request is decoded. Only the two
 * configured base URLs are rewritten.
 */
package ru.pelraro.cloud.ui.viewer.shared.webview

import android.net.Uri

open class LoadingUrlHandler {

    open fun overrideUrlLoading(
        baseUrlConfig: WebViewerBaseUrlConfig?,
        requestUrl: String,
        filePath: String?
    ): String? {
        if (baseUrlConfig == null) {
            return null
        }
        val path = filePath?.removePrefix("/").orEmpty()
        return buildViewerUrl(baseUrlConfig, Uri.decode(requestUrl), path)
    }

    private fun buildViewerUrl(
        baseUrlConfig: WebViewerBaseUrlConfig,
        requestUrl: String,
        path: String
    ): String? {
        // This is an exact match after decoding, so a URL that only starts with a base URL returns
        // null.
        if (requestUrl !in listOf(baseUrlConfig.homeBaseUrl, baseUrlConfig.publicBaseUrl)) {
            return null
        }
        return Uri.parse(requestUrl)
            .buildUpon()
            .appendPath(stripPublicPrefix(baseUrlConfig, requestUrl, path))
            .appendQueryParameter("webview", "true")
            .appendQueryParameter("viewerOnly", "true")
            .appendQueryParameter("is_app_viewer", "1")
            .appendQueryParameter("hide_download_button", "1")
            .build()
            .toString()
    }

    private fun stripPublicPrefix(
        baseUrlConfig: WebViewerBaseUrlConfig,
        requestUrl: String,
        path: String
    ): String {
        // Removes every "public/" in the path, so "/public/a/b" becomes "a/b".
        return if (requestUrl == baseUrlConfig.publicBaseUrl) {
            path.replace("public/", "")
        } else {
            path
        }
    }
}
