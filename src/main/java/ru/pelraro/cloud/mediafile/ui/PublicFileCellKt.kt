/*
 * Draws one square thumbnail cell for a public file in a grid. The item's name becomes both the
 * test tag and the accessibility description of a clipped, full-width box. Inside the box,
 * PreviewableCloudImage loads the item's image source through a day-based cache at the MS4
 * thumbnail size. Until a bitmap arrives, and also when loading fails, the cell shows a square
 * shimmer in the cell's own shape. Once a bitmap is available, it is cropped to a square and the
 * caller's content is drawn over it.
 */
package ru.pelraro.cloud.mediafile.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.unit.dp
import ru.pelraro.cloud.library.cache.fresco.CacheListChoice
import ru.pelraro.cloud.library.cache.fresco.ThumbSize
import ru.pelraro.cloud.mediafile.model.PublicFileItem
import ru.pelraro.cloud.uikit.cloudui.compose.components.image.CloudImageShimmer
import ru.pelraro.cloud.uikit.cloudui.compose.components.image.PreviewableCloudImage

/**
 * The content lambda runs in the image slot's BoxScope after the bitmap, so it is layered on top
 * of the thumbnail; the same shape clips the box and the shimmers.
 */
@Composable
fun PublicFileCell(
    modifier: Modifier = Modifier,
    item: PublicFileItem,
    content: @Composable BoxScope.(item: PublicFileItem) -> Unit = PublicFileCellSingletons.publicFileCellContent,
    shape: Shape = RoundedCornerShape(4.dp),
) {
    Box(
        modifier = modifier
            .clip(shape = shape)
            .fillMaxWidth()
            .semantics(mergeDescendants = false) {
                // The "%s" is filled with the item name, so tests can pick a cell by its tag.
                testTag = "file_grid_item-%s".format(item.getName().orEmpty())
                // A null name becomes an empty string, so a file named "a.jpg" gets the tag
                // "file_grid_item-a.jpg", and a nameless one gets "file_grid_item-".
                contentDescription = item.getName().orEmpty()
            },
        contentAlignment = Alignment.Center,
    ) {
        // The placeholder and error slots are identical, so a failed load looks the same as one
        // still pending; the loading slot receives the decoded bitmap as it.
        PreviewableCloudImage(
            source = item.getImageSource(),
            choice = CacheListChoice.DAYS,
            size = ThumbSize.MS4,
            placeholder = { CloudImageShimmer(modifier = Modifier.aspectRatio(1.0f), shape = shape) },
            error = { CloudImageShimmer(modifier = Modifier.aspectRatio(1.0f), shape = shape) },
            loading = {
                androidx.compose.foundation.Image(
                    bitmap = it.asImageBitmap(),
                    contentDescription = null,
                    modifier = Modifier.aspectRatio(1.0f),
                    contentScale = ContentScale.Crop
                )
                content.invoke(this, item)
            },
            previewContent = PublicFileCellSingletons.publicFileIconContent,
        )
    }
}
