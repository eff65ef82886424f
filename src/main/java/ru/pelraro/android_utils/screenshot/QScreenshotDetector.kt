/*
 * Screenshot check for Android Q and later. It queries the changed MediaStore URI for display name
 * and relative path, and fires the callback for each row where either value contains "screenshot",
 * ignoring case.
 */
package ru.pelraro.android_utils.screenshot

import android.net.Uri
import android.os.Build
import android.provider.MediaStore.MediaColumns.DISPLAY_NAME
import android.provider.MediaStore.MediaColumns.RELATIVE_PATH
import androidx.activity.ComponentActivity
import androidx.annotation.RequiresApi

@RequiresApi(Build.VERSION_CODES.Q)
internal class QScreenshotDetector(
    activity: ComponentActivity,
    analytics: ScreenshotAnalytics
) : LegacyScreenshotDetector(activity, analytics) {

    override fun queryDataForScreenshot(uri: Uri, onScreenshotDetect: () -> Unit) {
        val projection = arrayOf(
            DISPLAY_NAME,
            RELATIVE_PATH
        )
        // A null cursor skips the check. use closes the cursor even if reading throws, and the
        // exception still reaches the base class's catch.
        activity.contentResolver.query(
            uri,
            projection,
            null,
            null,
            null
        )?.use { cursor ->
            val relativePathIndex = cursor.getColumnIndex(RELATIVE_PATH)
            val displayNameIndex = cursor.getColumnIndex(DISPLAY_NAME)
            // Every matching row invokes the callback, so a result with two matching rows notifies
            // listeners twice.
            while (cursor.moveToNext()) {
                val displayName = cursor.getString(displayNameIndex)
                val relativePath = cursor.getString(relativePathIndex)
                val isMatchDisplayName = displayName.contains("screenshot", true)
                if (isMatchDisplayName || relativePath.contains("screenshot", true)) {
                    onScreenshotDetect.invoke()
                }
            }
        }
    }
}
