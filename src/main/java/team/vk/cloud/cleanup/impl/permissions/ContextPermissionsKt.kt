/*
 * Reports whether storage-read permissions are granted, choosing the set by Android version.
 */
package team.vk.cloud.cleanup.impl.permissions

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

fun Context.hasStoragePermissions(): Boolean {
    // On Android 13 and later both the image and the video permission are required; earlier
    // versions check only external-storage read.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        hasPermission(Manifest.permission.READ_MEDIA_IMAGES) &&
            hasPermission(Manifest.permission.READ_MEDIA_VIDEO)
    } else {
        hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
    }
}

@SuppressLint("InlinedApi")
fun Context.hasPermission(permission: String): Boolean {
    return PackageManager.PERMISSION_GRANTED == checkSelfPermission(permission)
}
