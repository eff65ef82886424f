/*
 * Keeps Compose lambdas in an object so that each one is built once and the same instance is
 * reused by every caller. contentLambda draws the cleanup icon tinted from the current cloud color
 * scheme. The two private lambdas render canBeCleanedBlock as a lazy-list item, one with a top
 * divider and one without.
 */
package app.cleanup.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.cloud.colors.LocalCloudColors
import icons.CleanupIcons
import painters.loadPainter

/**
 * Cached composable lambdas of the "can be cleaned" block.
 */
internal object CanBeCleanedSingletons {

    /** Cleanup icon */
    internal val contentLambda: @Composable () -> Unit = @Composable {
        // The tint comes from the LocalCloudColors value in the surrounding composition, so the
        // icon follows whatever color scheme the caller provides.
        val c = LocalCloudColors.current
        Icon(
            painter = loadPainter(CleanupIcons.cleanupIcon),
            contentDescription = null,
            modifier = Modifier.padding(10.dp),
            tint = c.iconColors.tint,
        )
    }

    /** Block item with hasTopDivider = false */
    private val itemLambda: @Composable LazyItemScope.() -> Unit = @Composable {
        canBeCleanedBlock(hasTopDivider = false)
    }

    /** Block item with hasTopDivider = true */
    private val itemHeaderLambda: @Composable LazyItemScope.() -> Unit = @Composable {
        canBeCleanedBlock(hasTopDivider = true)
    }
}
