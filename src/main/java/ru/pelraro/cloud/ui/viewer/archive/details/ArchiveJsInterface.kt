/*
 * Exposes two no-argument methods to WebView JavaScript; each call only runs the matching callback
 * passed to the constructor.
 */
package ru.pelraro.cloud.ui.viewer.archive.details

import android.webkit.JavascriptInterface

class ArchiveJsInterface(
    private val onCloseScreen: () -> Unit,
    private val onDownloadFile: () -> Unit,
) {
    @JavascriptInterface
    fun closeScreen() {
        onCloseScreen.invoke()
    }

    @JavascriptInterface
    fun downloadFile() {
        onDownloadFile.invoke()
    }
}
