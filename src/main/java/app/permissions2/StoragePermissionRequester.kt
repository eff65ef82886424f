/*
 * Contract to request read-storage permissions, by default with code -1, no listener and no forced
 * rationale, and to query whether the permission is held and whether a rationale should be shown.
 */
package app.permissions2

import team.vk.cloud.core.permissions.delegates.PermissionResultListener

interface StoragePermissionRequester {
    fun requestReadStoragePermissions(
        requestCode: Int = -1,
        resultListener: PermissionResultListener? = null,
        forceRationale: Boolean = false,
    )

    fun hasPermission(): Boolean

    fun shouldShowRationale(): Boolean
}
