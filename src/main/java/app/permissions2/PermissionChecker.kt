/*
 * Contract to check a permission and to request it, with the outcome going to a listener.
 */
package app.permissions2

import team.vk.cloud.core.permissions.delegates.PermissionResultListener

interface PermissionChecker {
    fun isPermissionGranted(): Boolean
    fun requestPermission(requestCode: Int, resultListener: PermissionResultListener)
}
