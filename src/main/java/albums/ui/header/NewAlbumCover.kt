/*
 * Shows an album cover. While the state is loading it shows a shimmer; otherwise it loads the
 * cover at the M0 thumbnail size, using the same shimmer as placeholder and preview and a themed
 * background box on error. The default shape rounds only the bottom corners.
 */
package albums.ui.header

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp
import app.cloud.colors.LocalCloudColors
import app.shimmer.FastShimmer
import ru.pelraro.cloud.library.cache.fresco.ThumbSize
import ru.pelraro.cloud.uikit.cloudui.compose.components.image.PreviewableCloudImage

@Composable
fun NewAlbumCover(
    modifier: Modifier = Modifier,
    state: State<NewAlbumCoverState>,
    shape: Shape = RoundedCornerShape(
        topStart = 0.dp,
        topEnd = 0.dp,
        bottomStart = 6.dp,
        bottomEnd = 6.dp
    )
) {
    // Reading state.value here makes this function recompose when isLoading flips, which swaps
    // between the shimmer and the image.
    if (state.value.isLoading) {
        FastShimmer(modifier, shape)
    } else {
        PreviewableCloudImage(
            source = state.value.cover,
            modifier = modifier,
            size = ThumbSize.M0,
            placeholder = { FastShimmer(modifier, shape) },
            previewContent = { FastShimmer(modifier, shape) },
            error = {
                Box(
                    modifier.background(LocalCloudColors.current.background.imageBackground()).clip(shape)
                )
            }
        )
    }
}
