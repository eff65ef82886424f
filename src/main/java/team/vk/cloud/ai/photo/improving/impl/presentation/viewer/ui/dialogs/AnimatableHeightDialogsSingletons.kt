/*
 * Holds one shared composable lambda that draws the dialog icon from a vector resource.
 */
package team.vk.cloud.ai.photo.improving.impl.presentation.viewer.ui.dialogs

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import icons.IconResources

internal object AnimatableHeightDialogsSingletons {
    /**
     * Tint Unspecified keeps the vector's own colors, and the null description leaves the icon
     * unannounced.
     */
    val lambda: @Composable () -> Unit = {
        Icon(
            imageVector = ImageVector.vectorResource(id = IconResources.dialogIcon),
            contentDescription = null,
            tint = Color.Unspecified
        )
    }
}
