/*
 * Checks whether the app's own manifest requests DETECT_SCREEN_CAPTURE. It returns false if the
 * package info cannot be found or lists no permissions. A request does not mean the permission was
 * granted.
 */
package app.browser.support

import android.Manifest
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager

fun hasScreenCapturePermission(context: Context): Boolean {
    val pm = context.packageManager
    val packageInfo: PackageInfo = try {
        pm.getPackageInfo(context.packageName, PackageManager.GET_PERMISSIONS)
    } catch (e: PackageManager.NameNotFoundException) {
        return false
    }
    val permissions = packageInfo.requestedPermissions
    if (permissions != null) {
        for (permission in permissions) {
            if (permission == Manifest.permission.DETECT_SCREEN_CAPTURE) {
                return true
            }
        }
    }
    return false
}
