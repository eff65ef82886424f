/*
 * Dims a whole grid cell with the theme's overlay background colour at 60% opacity, tagged so UI
 * tests can locate it.
 */
package overlays

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import app.cloud.colors.LocalCloudColors

@Composable
fun BoxScope.drawLockedOverlay() {
    // The Box has no children, so it only tints what lies beneath.
    Box(
        modifier = Modifier
            .matchParentSize()
            .background(color = LocalCloudColors.current.backgrounds.overlay.copy(alpha = 0.6f))
            .testTag("DUPLICATES_GRID_CELL_LOCKED_OVERLAY_TAG"))
}
