/*
 * Reports whether the app may read device media by picking the permission set for the running
 * Android version and checking each permission against the stored application context through
 * ContextCompat.
 */
package ru.pelraro.cloud.upload.internal.domain

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat

public class MediaPermissionChecker internal constructor(
    private val appContext: Context
) {

    /**
     * Returns true only if every permission passed in is granted.
     */
    private fun hasPermissions(vararg permission: String) = permission
        .map { ContextCompat.checkSelfPermission(appContext, it) == PackageManager.PERMISSION_GRANTED }
        .all { it }

    public fun hasReadMediaPermissions(): Boolean {
        // Before API 33 one storage permission is enough; from API 33 on, both the video and the
        // image permissions are needed, so holding only one of them gives false.
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            this.hasPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
        } else {
            this.hasPermissions(
                Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.READ_MEDIA_IMAGES
            )
        }
    }
}
