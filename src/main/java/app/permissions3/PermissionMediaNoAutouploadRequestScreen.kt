/*
 * Shows a permission request screen through PermissionsScreenContent, passing the caller's text
 * and callbacks unchanged and using subtitleResId as the animation.
 */
package app.permissions3

import androidx.compose.runtime.Composable
import app.welritec.resources.ResourceIds
import permissiontext.PermissionScreenText
import team.vk.cloud.upload.permissionsrequest.promo.impl.ui.PermissionsScreenContent

/**
 * Keeps lint from flagging the PascalCase name, which Compose composables use.
 */
@Suppress("FunctionName")
@Composable
internal fun PermissionMediaNoAutouploadRequestScreen(
    onDescriptionButtonClick: () -> Unit,
    onAllowPermissionButtonClick: () -> Unit,
    screenText: PermissionScreenText,
) {
    // Shares subtitleResId with PermissionMediaRequestScreen, so the two screens differ only in
    // the text the caller gives them.
    PermissionsScreenContent(
        title = screenText.title,
        description = screenText.description,
        animationRes = ResourceIds.subtitleResId,
        onAllowPermissionButtonClick = onAllowPermissionButtonClick,
        onDescriptionButtonClick = onDescriptionButtonClick
    )
}
