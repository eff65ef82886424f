package team.vk.cloud.cleanup.impl.navigation

import androidx.compose.runtime.Composable

/**
 * Switches between the access panel and the cleanup nav host by gallery access: without full
 * gallery access [photoAccessContent] is shown, with it the nav host. [onClose], [onCleanup] and
 * [onPanelVisibilityChanged] are accepted; the nav host has no hook for them.
 */
@Suppress("UNUSED_PARAMETER")
@Composable
internal fun CleanupNavHost(
    source: String,
    hasFullGalleryAccess: Boolean,
    photoAccessContent: @Composable () -> Unit,
    onClose: () -> Unit,
    onCleanup: () -> Unit,
    onPanelVisibilityChanged: (Boolean) -> Unit,
) {
    if (!hasFullGalleryAccess) {
        photoAccessContent()
        return
    }
    CleanupNavHost(
        source = source,
        isDeleteHost = true,
        permissionsContent = photoAccessContent,
        onManualUploadClick = {},
        onAutoUploadSettingsClick = {},
        onFullScreenChanged = {},
    )
}
