/*
 * Uses the same type dispatch as the default overlay but renders through NewCornerIcons; public
 * files always pass false for favourite.
 */
package overlays

import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.ui.Modifier
import ru.pelraro.cloud.mediafile.model.GridItem
import ru.pelraro.cloud.mediafile.model.MediaFileItem
import ru.pelraro.cloud.mediafile.model.PublicFileItem
import ru.pelraro.cloud.mediafile.ui.NewCornerIcons

@Composable
fun BoxScope.drawNewIconsOverlay(item: GridItem) {
    val base = Modifier.matchParentSize()
    // Any other GridItem subtype draws nothing.
    when (item) {
        is MediaFileItem -> NewCornerIcons(base, item.isFavourite(), item.isVideo())
        is PublicFileItem -> NewCornerIcons(base, false, item.isVideo())
        else -> Unit
    }
}
