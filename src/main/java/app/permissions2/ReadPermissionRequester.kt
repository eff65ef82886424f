/*
 * Contract to request read permission with a callback and to tell whether it is denied.
 */
package app.permissions2

import team.vk.cloud.core.permissions.delegates.PermissionResultListener

interface ReadPermissionRequester {
    fun requestPermissionWithCallback(requestCode: Int, resultListener: PermissionResultListener)
    fun isPermissionDenied(): Boolean
}
