package com.vk.superapp.base.js.bridge

/**
 * Results of the mini-app permission checks.
 */
object PermissionsResult {

    /**
     * Whether [permission] is granted at the moment it is reported.
     */
    data class PermissionStatus(
        val permission: VkUiPermissionsHandler.Permissions,
        val isGranted: Boolean,
    )
}
