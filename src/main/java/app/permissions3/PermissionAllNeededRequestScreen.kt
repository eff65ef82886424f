/*
 * Shows a permission request screen by passing the caller's text and both click callbacks
 * unchanged to PermissionsScreenContent, with titleResId chosen as the animation.
 */
package app.permissions3

import androidx.compose.runtime.Composable
import app.welritec.resources.ResourceIds
import permissiontext.PermissionScreenText
import team.vk.cloud.upload.permissionsrequest.promo.impl.ui.PermissionsScreenContent

/**
 * Holds no state of its own; all behaviour comes from the callbacks the caller supplies.
 */
@Composable
internal fun PermissionAllNeededRequestScreen(
    screenText: PermissionScreenText,
    onDescriptionButtonClick: () -> Unit,
    onAllowPermissionButtonClick: () -> Unit,
) {
    // Uses titleResId, while both media screens use subtitleResId.
    PermissionsScreenContent(
        title = screenText.title,
        description = screenText.description,
        animationRes = ResourceIds.titleResId,
        onAllowPermissionButtonClick = onAllowPermissionButtonClick,
        onDescriptionButtonClick = onDescriptionButtonClick,
    )
}
