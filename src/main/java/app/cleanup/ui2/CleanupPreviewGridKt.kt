/*
 * Draws one row of media thumbnails in five equal slots, turning each URI into a square, clipped
 * cell whose image is loaded through the cleanup image loader and cropped to fill. When
 * showLoading is true, a cell whose load has succeeded also gets a corner gradient scrim, built
 * and cached by videoScrimBrush, and a small play icon. Shapes, colors and the loader come from
 * composition locals, so the caller passes only the URIs and the flag.
 */
package app.cleanup.ui2

import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImagePainter
import coil.compose.rememberAsyncImagePainter
import icons.Icons
import icons.PlayCircle
import kotlinx.collections.immutable.ImmutableList
import team.vk.cloud.cleanup.impl.components.LocalCleanupImageLoader
import app.cleanup.typography.CleanupTheme

@Composable
internal fun CleanupPreviewGrid(
    previewUris: ImmutableList<Uri>,
    showLoading: Boolean,
    modifier: Modifier = Modifier,
) {
    // Each cell takes weight 1 of the width left after the 1 dp padding and 1 dp gaps, so three
    // URIs give three image cells and two empty ones, each about a fifth. With more than five URIs
    // the filler count is negative, repeat runs zero times, and all cells just get narrower.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(1.dp),
        horizontalArrangement = Arrangement.spacedBy(1.dp),
        verticalAlignment = Alignment.Top
    ) {
        previewUris.forEach { uri ->
            Box(
                modifier = Modifier
                    .weight(1f)
                    .aspectRatio(1f)
                    .clip(CleanupTheme.localCleanupShapes.current.previewItemShape)
                    .background(CleanupTheme.localCleanupColors.current.previewBackground),
                contentAlignment = Alignment.TopStart
            ) {
                // Reading this painter's state below makes the cell recompose when its load
                // finishes, which is when the scrim can first appear.
                val preview = rememberAsyncImagePainter(
                    model = uri,
                    imageLoader = LocalCleanupImageLoader.current,
                    contentScale = ContentScale.Crop
                )
                Image(
                    painter = preview,
                    contentDescription = null,
                    contentScale = ContentScale.Crop,
                    modifier = Modifier.fillMaxSize()
                )
                // The scrim and play icon are drawn only when the caller asks for loading and this
                // cell's image loaded successfully. Failed or still-pending loads show the bare
                // image.
                if (showLoading && preview.state is AsyncImagePainter.State.Success) {
                    val color = CleanupTheme.localCleanupColors.current.mediaScrim
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(brush = videoScrimBrush(color))
                    )
                    Icon(
                        imageVector = Icons.PlayCircle,
                        contentDescription = null,
                        modifier = Modifier
                            .align(Alignment.BottomEnd)
                            .padding(4.dp)
                            .size(16.dp),
                        tint = CleanupTheme.localCleanupColors.current.iconOnMedia
                    )
                }
            }
        }
        // Fill the remaining cells so the row always keeps five equal slots.
        repeat(5 - previewUris.size) {
            // Filler boxes have weight but no aspect ratio, so they reserve width without adding
            // height.
            Box(
                modifier = Modifier.weight(1f)
            )
        }
    }
}

@Composable
private fun videoScrimBrush(
    color: Color
): Brush {
    // Keyed on color, so the brush is rebuilt only when the scrim color changes. The infinite
    // start resolves to the bottom-right corner and the end is the top-left, so alpha 0.2 sits
    // behind the play icon and fades to clear about 53% along the diagonal.
    return remember(color) {
        Brush.linearGradient(
            colorStops = arrayOf(
                0.0f to color.copy(alpha = 0.2f),
                0.533654f to color.copy(alpha = 0.0f),
            ),
            start = Offset(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY),
            end = Offset.Zero
        )
    }
}
