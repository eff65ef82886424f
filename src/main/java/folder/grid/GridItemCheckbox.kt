/*
 * Provides the selected and unselected checkbox icons. Each is a 24dp vector inside 6dp padding,
 * which makes a 36dp footprint. They differ in icon and tint, and only the unselected one draws a
 * surface-colored circle behind itself.
 */
package folder.grid

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import app.cloud.colors.LocalCloudColors
import icons.EmptyStateIcons

private val IconSize = 24.dp
private val CheckboxPadding = 6.dp

@Composable
internal fun SelectedCheckbox(modifier: Modifier = Modifier) {
    // With no background of its own, whatever lies beneath shows around the accent-tinted icon.
    Icon(
        imageVector = ImageVector.vectorResource(EmptyStateIcons.checkboxSelected),
        contentDescription = null,
        modifier = modifier
            .padding(CheckboxPadding)
            .size(IconSize),
        tint = LocalCloudColors.current.icons.accent,
    )
}

@Composable
internal fun UnselectedCheckbox(modifier: Modifier = Modifier) {
    Icon(
        imageVector = ImageVector.vectorResource(EmptyStateIcons.checkboxUnselected),
        contentDescription = null,
        modifier = modifier
            .padding(CheckboxPadding)
            .size(IconSize)
            .background(
                color = LocalCloudColors.current.backgrounds.surface,
                shape = CircleShape,
            ),
        tint = LocalCloudColors.current.icons.neutral,
    )
}
