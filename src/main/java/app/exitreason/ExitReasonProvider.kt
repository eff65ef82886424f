package app.exitreason

import android.app.ActivityManager
import android.app.Application
import android.app.ApplicationExitInfo
import android.content.Context
import androidx.annotation.RequiresApi

/**
 * Reads why the previous process of this app ended, newest first (Android 11 and later).
 */
class ExitReasonProvider(private val app: Application) {

    @RequiresApi(30)
    fun exitReasons(): List<ApplicationExitInfo> {
        val activityManager = app.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        return activityManager.getHistoricalProcessExitReasons(app.packageName, 0, 1)
    }
}
