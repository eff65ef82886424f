/*
 * Wraps a Material Surface as a full-width, flat section container whose shape and background
 * default to the cleanup theme's composition locals.
 */
package team.vk.cloud.cleanup.impl.components

import app.cleanup.typography.LocalCleanupColors
import app.cleanup.typography.LocalCleanupShapes

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

@Composable
internal fun CleanupSectionSurface(
    modifier: Modifier = Modifier,
    shape: Shape = LocalCleanupShapes.current.sectionShape,
    color: Color = LocalCleanupColors.current.sectionBackground,
    content: @Composable () -> Unit,
) {
    // Elevation is fixed at zero, and fillMaxWidth is appended after the caller's modifier.
    Surface(
        modifier = modifier.fillMaxWidth(),
        shape = shape,
        color = color,
        elevation = 0.dp,
        content = content,
    )
}
