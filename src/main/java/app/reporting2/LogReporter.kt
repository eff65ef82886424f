/*
 * ReportCallback that writes only errors to the Android error log under the tag "Hitman"; warnings
 * and successes produce no output.
 */
package app.reporting2

import android.util.Log

class LogReporter : ReportCallback {
    override fun onError(key: String, reason: String) {
        Log.e("Hitman", "Error reason: $reason; Key: $key")
    }

    override fun onWarning(key: String, reason: String) {}
    override fun onSuccess(key: String) {}

    companion object
}
