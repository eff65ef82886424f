/*
 * Draws a full-size layer over a grid cell inside a BoxScope, with a shadow at the top-left corner
 * and a badge image centred on it, tagged so UI tests can locate it.
 */
package overlays

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import java.util.EnumSet
import ru.pelraro.cloud.mediafile.ui.Corner
import ru.pelraro.cloud.mediafile.ui.shadowAtCorner
import resources.Drawables

@Composable
fun BoxScope.drawBestDuplicateOverlay() {
    Box(
        modifier = Modifier
            .matchParentSize()
            .shadowAtCorner(EnumSet.of(Corner.LEFT_TOP))
            .testTag("DUPLICATES_GRID_CELL_BEST_OVERLAY_TAG"),
        contentAlignment = Alignment.Center
    ) {
        // A null contentDescription marks the badge as decorative for accessibility services; both
        // contentAlignment and align centre it.
        Image(
            painter = painterResource(id = Drawables.bestDuplicateBadge),
            contentDescription = null,
            modifier = Modifier.align(Alignment.Center)
        )
    }
}
