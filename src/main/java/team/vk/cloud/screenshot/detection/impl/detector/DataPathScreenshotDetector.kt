/*
 * Decides whether a changed media item is a screenshot by reading its file path column and
 * checking it for the word screenshot, for the observer set up by the base detector.
 */
package team.vk.cloud.screenshot.detection.impl.detector

import android.Manifest
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.MediaStore
import androidx.activity.ComponentActivity
import androidx.core.content.ContextCompat
import team.vk.cloud.screenshot.detection.impl.analytics.ScreenshotDetectorAnalytics

class DataPathScreenshotDetector(
    analytics: ScreenshotDetectorAnalytics,
) : LegacyScreenshotDetector(analytics) {

    override fun checkScreenshot(activity: ComponentActivity, uri: Uri, screenCaptureCallback: () -> Unit) {
        // Without read storage permission the check is skipped and no event is raised.
        val hasPermission =
            ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED

        if (hasPermission) {
            val columns = arrayOf(MediaStore.Images.Media.DATA)
            activity.contentResolver.query(uri, columns, null, null, null)?.use { item ->
                val columnData = item.getColumnIndex(MediaStore.Images.Media.DATA)
                while (item.moveToNext()) {
                    val path = item.getString(columnData)
                    // The match ignores case, so a path such as
                    // /storage/emulated/0/Pictures/Screenshots/Screenshot_1.png fires the callback
                    // once for that row.
                    if (path!!.contains("screenshot", true)) {
                        screenCaptureCallback.invoke()
                    }
                }
            }
        }
    }
}
