/*
 * Holds composable lambdas that callers invoke as slot content. Each public slot draws one icon
 * with colours read from cleanupColors.current at composition, while the private slots render
 * CleanupEmptyScreen as a premium user, with no-op click handlers, over a K-coloured Box.
 */
package app.cleanup.ui3

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.cleanup.typography.cleanupColors
import icons.AutoUpload
import icons.ChevronRight
import icons.Icons
import icons.ManualUpload

object EmptyScreenComposables {
    /**
     * Auto-upload icon drawn on background colour s with tint t.
     */
    val titleSlot: @Composable () -> Unit = {
        ShowCleanupCellIcon(
            cellIcon = Icons.AutoUpload,
            imageBackgroundColorId = cleanupColors.current.s(),
            imageTintColorId = cleanupColors.current.t()
        )
    }

    /**
     * Same cell as titleSlot, but with the manual-upload icon and the colour pair v and w.
     */
    val messageSlot: @Composable () -> Unit = {
        ShowCleanupCellIcon(
            cellIcon = Icons.ManualUpload,
            imageBackgroundColorId = cleanupColors.current.v(),
            imageTintColorId = cleanupColors.current.w()
        )
    }

    /**
     * The empty contentDescription gives the chevron no spoken label.
     */
    val buttonLabelSlot: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.ChevronRight,
            contentDescription = "",
            tint = cleanupColors.current.x()
        )
    }

    /**
     * Fills its Box with colour K and places the content by Alignment.TopStart.
     */
    private val secondaryActionsSlot: @Composable () -> Unit = {
        Box(
            Modifier
                .background(color = cleanupColors.current.K()),
            contentAlignment = Alignment.TopStart
        ) {
            // Vertical layout, and both click lambdas do nothing.
            CleanupEmptyScreen(
                isHorizontal = false,
                isPremiumUser = true,
                firstOnClick = {},
                secondOnClick = {}
            )
        }
    }

    private val primaryActionsSlot: @Composable () -> Unit = {
        Box(
            Modifier
                .background(color = cleanupColors.current.K()),
            contentAlignment = Alignment.TopStart
        ) {
            // Differs from secondaryActionsSlot only in that isHorizontal is true.
            CleanupEmptyScreen(
                isHorizontal = true,
                isPremiumUser = true,
                firstOnClick = {},
                secondOnClick = {}
            )
        }
    }
}
