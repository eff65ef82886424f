/*
 * Decides whether a changed media item is a screenshot by reading its display name and relative
 * folder and checking either for the word screenshot, with no permission check before the query.
 */
package team.vk.cloud.screenshot.detection.impl.detector

import android.net.Uri
import android.provider.MediaStore
import androidx.activity.ComponentActivity
import team.vk.cloud.screenshot.detection.impl.analytics.ScreenshotDetectorAnalytics

class RelativePathScreenshotDetector(
    analytics: ScreenshotDetectorAnalytics,
) : LegacyScreenshotDetector(analytics) {

    override fun checkScreenshot(activity: ComponentActivity, uri: Uri, screenCaptureCallback: () -> Unit) {
        val columns = arrayOf(MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.RELATIVE_PATH)
        activity.contentResolver.query(uri, columns, null, null, null)?.use { item ->
            val columnRelativePath = item.getColumnIndex(MediaStore.Images.Media.RELATIVE_PATH)
            val columnDisplay = item.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME)
            while (item.moveToNext()) {
                val displayName = item.getString(columnDisplay)
                val relativePath = item.getString(columnRelativePath)
                // Case is ignored, and the folder is read only if the name does not match; a file
                // in Pictures/Screenshots/ fires the callback once per matching row.
                if (
                    displayName!!.contains("screenshot", true) ||
                    relativePath!!.contains("screenshot", true)
                ) {
                    screenCaptureCallback.invoke()
                }
            }
        }
    }
}
