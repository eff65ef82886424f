/*
 * Shows a permission request screen through PermissionsScreenContent, passing the caller's text
 * and callbacks unchanged and using buttonResId as the animation.
 */
package app.permissions3

import androidx.compose.runtime.Composable
import app.welritec.resources.ResourceIds
import permissiontext.PermissionScreenText
import team.vk.cloud.upload.permissionsrequest.promo.impl.ui.PermissionsScreenContent

/**
 * Suppresses the function-naming lint rule for this PascalCase composable.
 */
@Suppress("FunctionName")
@Composable
internal fun PermissionNotificationRequestScreen(
    onDescriptionButtonClick: () -> Unit,
    onAllowPermissionButtonClick: () -> Unit,
    screenText: PermissionScreenText,
) {
    // It is the only screen here that passes buttonResId as its animation; the others use
    // titleResId or subtitleResId.
    PermissionsScreenContent(
        title = screenText.title,
        description = screenText.description,
        animationRes = ResourceIds.buttonResId,
        onAllowPermissionButtonClick = onAllowPermissionButtonClick,
        onDescriptionButtonClick = onDescriptionButtonClick
    )
}
