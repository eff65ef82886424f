/*
 * Composes nothing for any grid item, so the cell gets no overlay.
 */
package overlays

import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.BoxScope
import ru.pelraro.cloud.mediafile.model.GridItem

@Composable
fun BoxScope.drawNoIconsOverlay(item: GridItem) {
    // nothing
}
