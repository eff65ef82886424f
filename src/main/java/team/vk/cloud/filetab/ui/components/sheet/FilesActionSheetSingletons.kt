/*
 * Holds fixed composable lambdas used by FilesActionSheet, an empty content body and a default
 * icon. As object properties, each is created once and the same instance is returned on every
 * access.
 */
package team.vk.cloud.filetab.ui.components.sheet

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource

import app.cloud.colors.LocalCloudColors

import resources.EmptyStateIcons

/**
 * Composable lambdas shared by FilesActionSheet.
 */
internal object FilesActionSheetSingletons {

    /**
     * Ignores the callback argument it receives and draws nothing.
     */
    val contentLambda: @Composable ColumnScope.((() -> Unit) -> Unit) -> Unit =
        @Composable {
            // Intentionally empty.
        }

    /**
     * Has a null content description, so it is treated as decorative, and it uses the secondary
     * icon tint.
     */
    val iconLambda: @Composable () -> Unit = {
        Icon(
            imageVector = ImageVector.vectorResource(EmptyStateIcons.defaultSheetIcon),
            contentDescription = null,
            tint = LocalCloudColors.current.icon.secondary,
        )
    }
}
