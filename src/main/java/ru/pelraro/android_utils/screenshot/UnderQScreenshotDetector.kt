/*
 * Screenshot check below Android Q. When READ_EXTERNAL_STORAGE is granted, it queries the changed
 * URI's file-path column and fires the callback for each row whose path contains "screenshot",
 * ignoring case. Without that permission it does nothing, so no listener is notified.
 */
package ru.pelraro.android_utils.screenshot

import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.annotation.SuppressLint
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.net.Uri
import android.provider.MediaStore.MediaColumns.DATA
import androidx.activity.ComponentActivity
import androidx.core.content.ContextCompat

internal class UnderQScreenshotDetector(
    activity: ComponentActivity,
    analytics: ScreenshotAnalytics
) : LegacyScreenshotDetector(activity, analytics) {

    @SuppressLint("RestrictedApi")
    override fun queryDataForScreenshot(uri: Uri, onScreenshotDetect: () -> Unit) {

        if (ContextCompat.checkSelfPermission(activity, READ_EXTERNAL_STORAGE) == PERMISSION_GRANTED) {
            val projection = arrayOf(DATA)
            // A null cursor skips the check. Exceptions thrown here propagate to the base class,
            // which logs them and reports them to analytics.
            activity.contentResolver.query(
                uri,
                projection,
                null,
                null,
                null
            )?.use { cursor ->
                val pathIndex = cursor.getColumnIndex(DATA)
                while (cursor.moveToNext()) {
                    val path = cursor.getString(pathIndex)
                    val isMatch = path.contains("screenshot", true)
                    if (isMatch) {
                        onScreenshotDetect.invoke()
                    }
                }
            }
        }
    }
}
