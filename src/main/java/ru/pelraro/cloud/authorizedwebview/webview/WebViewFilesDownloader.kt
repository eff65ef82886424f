/*
 * Hands every WebView download to the system DownloadManager, which saves it in the public
 * Downloads folder and shows a notification on completion. The file name comes from the
 * Content-Disposition header, then from the URL's last path segment, then defaults to
 * "document.pdf". If the DownloadManager service is unavailable, the download is silently dropped.
 */
package ru.pelraro.cloud.authorizedwebview.webview

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.text.TextUtils
import android.webkit.WebView

class WebViewFilesDownloader {

    private fun parseFileName(contentDisposition: String?): String? {
        if (contentDisposition.isNullOrEmpty()) {
            return null
        }
        // The regex replaces the whole header with the captured name, so `attachment;
        // filename="a.pdf"` becomes `a.pdf`. When nothing matches, the string comes back
        // unchanged, its length is not shorter, and the method returns null.
        val parsed = contentDisposition.replace("(?i)^.*filename=\"?([^\"]+)\"?.*\$".toRegex(), "$1")
        return if (!TextUtils.isEmpty(parsed) && parsed.length < contentDisposition.length) {
            parsed
        } else {
            null
        }
    }

    private fun lastPathPart(name: String): String {
        val base = name.substringAfterLast('/')
        // Keeps only the text after the last '/'. The names "." and ".." become empty, which later
        // falls back to the default name.
        return if (base == "." || base == "..") "" else base
    }

    private fun fileNameFromUrl(url: String): String {
        val segments = Uri.parse(url).pathSegments
        return segments.lastOrNull().orEmpty()
    }

    /**
     * WebView holds a single download listener, so this call replaces any listener set earlier.
     */
    fun attachDownloadListener(webView: WebView) {
        webView.setDownloadListener { url, userAgent, contentDisposition, _, _ ->
            val manager = webView.context.getSystemService(Context.DOWNLOAD_SERVICE) as? DownloadManager
            if (manager != null) {
                val uri = Uri.parse(url)
                val request = DownloadManager.Request(uri).apply {
                    setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                    addRequestHeader("User-Agent", userAgent)
                    // Lazy, so the URL is parsed only when the header yields no name.
                    val dispositionName by lazy { parseFileName(contentDisposition) }
                    val urlName by lazy { fileNameFromUrl(url) }
                    val fileName = lastPathPart(dispositionName ?: urlName)
                    // An empty name arises, for example, when the URL ends in "/".
                    val destinationName = if (fileName.isEmpty()) "document.pdf" else fileName
                    setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, destinationName)
                }
                manager.enqueue(request)
            }
        }
    }

    companion object
}
