package team.vk.cloud.cleanup.impl.root

import cleanup.analytics.CleanupAnalytics
import team.vk.cloud.cleanup.impl.permissions.CleaningPhotoGalleryAccess

/** Reports that the user allowed gallery access. */
internal fun CleanupAnalytics.onPermissionAllowed(photoGalleryAccess: CleaningPhotoGalleryAccess) {
    permissionAllow(photoGalleryAccess)
}

/** Reports that the permission request was closed without access. */
internal fun CleanupAnalytics.onPermissionClosed() {
    permissionClose()
}
