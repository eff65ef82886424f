/*
 * Snapshot of one permission's grant and rationale flags, with an alias name.
 */
package team.vk.cloud.core.permissions.delegates

data class PermissionState(
    val permission: String,
    val isGranted: Boolean,
    val shouldShowPermissionRationale: Boolean = false,
    val isAwaiting: Boolean = false,
)

typealias PermissionState2 = PermissionState
