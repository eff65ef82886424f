/*
 * Groups device API-level checks, a JUnit-detection helper and a permission check. hasPermission
 * picks a checking method with a when on isAndroidSupported and reduces the resulting state code
 * to a Boolean.
 */
package app.permissions

import android.content.Context
import android.content.pm.PackageManager
import android.os.Binder
import android.os.Build

import androidx.core.content.ContextCompat

object PermissionUtils {
    fun isAndroidSupported(): Boolean = true

    fun isBuildSupported(): Boolean = true

    fun isRuntimeSupported(): Boolean = true

    /**
     * Each isApiNNOrLater compares the device's SDK_INT with the named version code. For example,
     * on API 29, isApi28OrLater and isApi29OrLater are true and isApi30OrLater is false.
     */
    fun isApi28OrLater(): Boolean =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.P

    fun isApi29OrLater(): Boolean =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q

    fun isApi30OrLater(): Boolean =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.R

    fun isApi31OrLater(): Boolean =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.S

    /**
     * Builds the current thread's stack trace on every call and returns true if any frame's class
     * is in the org.junit package.
     */
    fun isRunningUnderJUnit(): Boolean =
        Thread.currentThread().stackTrace.any { element ->
            element.className.startsWith("org.junit.")
        }

    fun hasPermission(context: Context, permissionName: String): Boolean {
        val permissionState = when {
            // isAndroidSupported returns true, so this branch supplies the state.
            isAndroidSupported() -> {
                ContextCompat.checkSelfPermission(context, permissionName)
            }
            else -> {
                try {
                    context.checkPermission(permissionName, Binder.getCallingPid(), Binder.getCallingUid())
                } catch (throwable: RuntimeException) {
                    return false
                }
            }
        }
        // Only PERMISSION_GRANTED yields true; PERMISSION_DENIED or any other code yields false.
        return permissionState == PackageManager.PERMISSION_GRANTED
    }
}
