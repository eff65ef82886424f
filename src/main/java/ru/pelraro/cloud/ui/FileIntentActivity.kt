/*
 * Handles an external intent to view a file. It works out the file's MIME type, maps supported
 * types to a media viewer request, and passes that to MediaViewerActivity along with the caller's
 * package read from the referrer. The activity finishes at once in every case, so unknown or
 * unsupported files just close it.
 */
package ru.pelraro.cloud.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import ru.pelraro.cloud.presentation.cmediaviewer.request.MediaViewerRequest
import ru.pelraro.cloud.presentation.cmediaviewer.request.ViewPdfFileMediaRequest
import ru.pelraro.cloud.presentation.cmediaviewer.request.ViewTextFileMediaRequest
import ru.pelraro.cloud.ui.mediaviewer.MediaViewerActivity
import ru.pelraro.cloud.utils.FileUtils

class FileIntentActivity : AppCompatActivity() {

    companion object {
    }

    /**
     * Unlisted MIME types give null, and the caller then starts nothing. The integer is passed to
     * ViewTextFileMediaRequest unchanged.
     */
    private fun createMediaRequest(mimeType: String, uri: String): MediaViewerRequest? {
        return when (mimeType) {
            "application/pdf" -> ViewPdfFileMediaRequest(uri)
            "text/xml" -> ViewTextFileMediaRequest(uri, 0x16)
            "text/plain" -> ViewTextFileMediaRequest(uri, 0x19)
            "text/html" -> ViewTextFileMediaRequest(uri, 0xa)
            "text/comma-separated-values" -> ViewTextFileMediaRequest(uri, 0x4)
            else -> null
        }
    }

    private fun extractAppPackage(referralUrl: String): String {
        if (referralUrl.indexOf("android-app://") != -1) {
            val startIndex = 14
            return referralUrl.substring(startIndex, referralUrl.length)
        }
        return ""
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val uri = intent?.dataString?.trim()
        // The intent's declared type wins; only when it is absent is the type guessed from the
        // URI.
        val mimeType = intent?.type ?: (uri?.let { FileUtils.getMimeType(it) })
        if (uri != null && mimeType != null) {
            val appPackage = extractAppPackage(referrer.toString())
            val mediaRequest = createMediaRequest(mimeType, uri)
            if (mediaRequest != null) {
                MediaViewerActivity.startFromExternal(
                    this,
                    mediaRequest,
                    "files",
                    appPackage,
                    null
                )
            }
        }
        // Runs whether or not a viewer was started, so this activity never stays on screen.
        finish()
    }
}
