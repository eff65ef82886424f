package team.vk.cloud.garrerel.ui.host.ui

import androidx.compose.runtime.Composable

/**
 * Shows the storage permission screen in its permission layout: the top bar's navigation icon calls
 * [onBack] and the body's button calls [onRequestAccess]. [isThemeAware] is not used.
 */
@Composable
internal fun RequestStoragePermissionScreen(
    onBack: () -> Unit,
    onRequestAccess: () -> Unit,
    isThemeAware: Boolean,
) {
    storagepermission.RequestStoragePermissionScreen(
        onPrimaryClick = onBack,
        onSecondaryClick = onRequestAccess,
    )
}
