/*
 * Shows a permission request screen through PermissionsScreenContent, with the caller's title,
 * description and callbacks, and subtitleResId as the animation.
 */
package app.permissions3

import androidx.compose.runtime.Composable
import app.welritec.resources.ResourceIds
import permissiontext.PermissionScreenText
import team.vk.cloud.upload.permissionsrequest.promo.impl.ui.PermissionsScreenContent

/**
 * Suppresses the function-naming lint rule, since composables use PascalCase names.
 */
@Suppress("FunctionName")
@Composable
internal fun PermissionMediaRequestScreen(
    onDescriptionButtonClick: () -> Unit,
    onAllowPermissionButtonClick: () -> Unit,
    screenText: PermissionScreenText,
) {
    // Produces the same layout as the no-autoupload variant; only the screenText passed in tells
    // them apart.
    PermissionsScreenContent(
        title = screenText.title,
        description = screenText.description,
        animationRes = ResourceIds.subtitleResId,
        onAllowPermissionButtonClick = onAllowPermissionButtonClick,
        onDescriptionButtonClick = onDescriptionButtonClick
    )
}
