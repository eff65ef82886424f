package team.vk.cloud.cleanup.impl.root

import androidx.compose.runtime.Composable
import team.vk.cloud.cleanup.impl.permissions.CleaningPhotoGalleryAccess
import team.vk.cloud.cleanup.impl.permissions.CleanupPermissionsController
import team.vk.cloud.cleanup.impl.permissions.CleanupPermissionsRequestStorage
import team.vk.cloud.cleanup.impl.permissions.rememberCleanupPermissionsController

/**
 * The permissions controller reporting a request's outcome: [onPermissionsAllowed] with the
 * access the user granted, [onPermissionsDenied] when no access was granted.
 */
@Composable
internal fun rememberCleanupPermissionsController(
    requestStorage: CleanupPermissionsRequestStorage,
    onPermissionsAllowed: (CleaningPhotoGalleryAccess) -> Unit,
    onPermissionsDenied: () -> Unit,
): CleanupPermissionsController = rememberCleanupPermissionsController(
    requestStorage = requestStorage,
    onAccessChanged = onPermissionsAllowed,
    onNoAccess = onPermissionsDenied,
)
