package team.vk.cloud.cleanup.impl.permissions

import android.content.Context

/**
 * A class that checks the presence of permissions
 * without providing information on permissions that are not granted
 */
class StoragePermissionChecker(private val context: Context) {

    /**
     * Only reports granted or not; which permission is missing is not exposed.
     */
    fun isStoragePermissionGranted(): Boolean {
        return context.hasStoragePermissions()
    }
}
