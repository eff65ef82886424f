/*
 * Chooses corner icons for a grid item by its runtime type: media files pass their own favourite
 * and video flags, while public files always pass false for favourite.
 */
package overlays

import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.ui.Modifier
import ru.pelraro.cloud.mediafile.model.GridItem
import ru.pelraro.cloud.mediafile.model.MediaFileItem
import ru.pelraro.cloud.mediafile.model.PublicFileItem
import ru.pelraro.cloud.mediafile.ui.CornerIcons

@Composable
fun BoxScope.drawDefaultOverlay(item: GridItem) {
    val base = Modifier.matchParentSize()
    // Any other GridItem subtype draws nothing.
    when (item) {
        is MediaFileItem -> CornerIcons(base, item.isFavourite(), item.isVideo())
        is PublicFileItem -> CornerIcons(base, false, item.isVideo())
        else -> Unit
    }
}
