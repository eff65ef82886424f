/*
 * Declares the permission list a delegate works on and derives checks from it. These are whether
 * all permissions are granted, whether an activity would show a rationale for all of them, and a
 * per-permission snapshot. Grant status comes from ContextCompat.checkSelfPermission; rationale
 * flags need an Activity.
 */
package team.vk.cloud.core.permissions.delegates

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

interface PermissionsChecker {
    val permissions: Collection<String>

    /**
     * Checks if Activity should show the rationale screen. Will return true if every permission can be shown, and
     * a user has already denied it previously.
     */
    fun shouldShowAllRationale(activity: Activity): Boolean {
        return permissions.run {
            // An empty list yields false here, while allPermissionsGranted yields true for it.
            if (isEmpty()) {
                false
            } else {
                all { isRationaleNeeded(activity, it) }
            }
        }
    }

    private fun isRationaleNeeded(activity: Activity, permission: String): Boolean {
        return activity.shouldShowRequestPermissionRationale(permission)
    }

    fun allPermissionsGranted(context: Context): Boolean {
        return permissions.run {
            // Granted means every entry equals PERMISSION_GRANTED; one denied entry makes the
            // result false.
            isEmpty() || all { permission ->
                ContextCompat.checkSelfPermission(
                    context,
                    permission
                ) == PackageManager.PERMISSION_GRANTED
            }
        }
    }

    fun getPermissionStates(context: Context): Collection<PermissionState> {
        return permissions.run {
            if (isEmpty()) {
                emptyList()
            } else {
                // E.g. two permissions, only the first granted, read from an application context,
                // give (first, true, true) and (second, false, true). Without an Activity the
                // rationale flag defaults to true.
                map { permission ->
                    PermissionState(
                        permission = permission,
                        isGranted = ContextCompat.checkSelfPermission(
                            context,
                            permission
                        ) == PackageManager.PERMISSION_GRANTED,
                        shouldShowPermissionRationale = (context as? Activity)
                            ?.shouldShowRequestPermissionRationale(permission)
                            ?: true
                    )
                }
            }
        }
    }
}
