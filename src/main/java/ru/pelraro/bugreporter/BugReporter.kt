/*
 * Launches BugReporterActivity and passes it the token, the chosen endpoint URL and the log
 * archive URI as string intent extras.
 */
package ru.pelraro.bugreporter

import android.app.Activity
import android.content.Intent
import android.net.Uri

object BugReporter {
    fun startReport(
            activity: Activity,
            token: String,
            logFilesZip: Uri,
            urlVariant: UrlVariant
    ) {
        activity.startActivity(
                Intent(activity, BugReporterActivity::class.java).apply {
                    putExtra("token", token)
                    putExtra("url", urlVariant.url)
                    putExtra("logFilesZip", logFilesZip.toString())
                }
        )
    }

    /**
     * Each variant holds a complete report endpoint URL, query string included; only its url
     * string reaches the activity.
     */
    enum class UrlVariant(val url: String) {
        MAIN("https://openapi.storage.example/api/v1/private/report?client_id=YOUR_CLIENT_ID"),
        MINI("https://openapi13.storage-lite.example/api/v1/private/report?client_id=YOUR_CLIENT_ID")
    }
}
