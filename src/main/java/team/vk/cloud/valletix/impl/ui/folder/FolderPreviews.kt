/*
 * Draws a folder thumbnail as a collage of up to four media previews. Folder picks a layout from
 * the item count. One item goes in a plain Box. Two to four items go into a custom Layout whose
 * measure policy sizes and places each child. Any other count shows a gray Box. Each tile is an
 * ImagePreview: it loads the item's uri through PreviewableCloudImage at itemSize dp, shows the
 * placeholder drawable while waiting or on error, and reports a failed load through onFail.
 */
package team.vk.cloud.valletix.impl.ui.folder

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import ru.pelraro.cloud.library.cache.fresco.ImageSource
import ru.pelraro.cloud.library.cache.fresco.ThumbSize
import ru.pelraro.cloud.uikit.cloudui.compose.components.image.PreviewableCloudImage
import ru.pelraro.components.phonegallerybrowser.R
import app.media.model.MediaItem2

@Composable
internal fun Folder(
    items: kotlinx.collections.immutable.ImmutableList<MediaItem2>,
    itemSize: Int,
    modifier: Modifier = Modifier,
    onFail: () -> Unit
) {
    // Each multi-image branch pairs a layout with the policy built for that count. An empty list
    // or more than four items falls to the gray Box, so no previews are drawn then.
    when (items.size) {
        1 -> {
            OneImageLayout(items, itemSize, modifier, onFail)
        }

        2 -> {
            TwoImageLayout(items, itemSize, modifier, onFail)
        }

        3 -> {
            ThreeImageLayout(items, itemSize, modifier, onFail)
        }

        4 -> {
            FourImageLayout(items, itemSize, modifier, onFail)
        }

        else -> Box(modifier = modifier.background(Color.Gray))
    }
}

@Composable
private fun FourImageLayout(
    items: kotlinx.collections.immutable.ImmutableList<MediaItem2>,
    itemSize: Int,
    modifier: Modifier = Modifier,
    onFail: () -> Unit
) {
    // Children are emitted in list order, and FourImageMeasurePolicy uses that order for the
    // quadrants: top-left, top-right, bottom-left, bottom-right.
    Layout(
        modifier = modifier,
        content = {
            items.forEach { item ->
                ImagePreview(item, itemSize, onFail)
            }
        },
        measurePolicy = FourImageMeasurePolicy
    )
}

@Composable
private fun ImagePreview(item: MediaItem2, itemSize: Int, onFail: () -> Unit) {
    // fillMaxSize makes the Box take the cell size the measure policy forces. Center alignment
    // keeps the itemSize.dp image in the middle of that cell.
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        // The placeholder slot draws the folder drawable before anything arrives. The error slot
        // draws it again after a failure. The loading slot receives a bitmap as it and draws it
        // cropped to itemSize.
        PreviewableCloudImage(
            modifier = Modifier.size(itemSize.dp),
            size = ThumbSize.MS0,
            source = ImageSource.UrlImage(item.uri),
            placeholder = {
                Image(
                    modifier = Modifier.size(itemSize.dp),
                    painter = painterResource(R.drawable.folder_image_placeholder),
                    contentDescription = null,
                    contentScale = ContentScale.Crop
                )
            },
            error = {
                LaunchedEffect(Unit) {
                    // LaunchedEffect(Unit) runs once each time the error slot enters composition,
                    // so recomposition does not repeat the callback. When several tiles fail, the
                    // caller gets one call per tile.
                    onFail.invoke()
                }
                Image(
                    modifier = Modifier.size(itemSize.dp),
                    painter = painterResource(R.drawable.folder_image_placeholder),
                    contentDescription = null,
                    contentScale = ContentScale.Crop
                )
            },
            loading = {
                Image(
                    modifier = Modifier.size(itemSize.dp),
                    bitmap = it.asImageBitmap(),
                    contentDescription = null,
                    contentScale = ContentScale.Crop
                )
            }
        )
    }
}

@Composable
private fun OneImageLayout(
    items: kotlinx.collections.immutable.ImmutableList<MediaItem2>,
    itemSize: Int,
    modifier: Modifier = Modifier,
    onFail: () -> Unit
) {
    // The caller's modifier sets the bounds, and the single preview fills them.
    Box(modifier = modifier) {
        // firstOrNull draws nothing for an empty list, though Folder only routes here with exactly
        // one item.
        items.firstOrNull()?.let {
            ImagePreview(it, itemSize, onFail)
        }
    }
}

@Composable
private fun ThreeImageLayout(
    items: kotlinx.collections.immutable.ImmutableList<MediaItem2>,
    itemSize: Int,
    modifier: Modifier = Modifier,
    onFail: () -> Unit
) {
    // The third child becomes the full-width strip along the bottom.
    Layout(
        modifier = modifier,
        content = {
            items.forEach { item ->
                ImagePreview(item, itemSize, onFail)
            }
        },
        measurePolicy = ThreeImageMeasurePolicy
    )
}

@Composable
private fun TwoImageLayout(
    items: kotlinx.collections.immutable.ImmutableList<MediaItem2>,
    itemSize: Int,
    modifier: Modifier = Modifier,
    onFail: () -> Unit
) {
    // Both children are stacked vertically, each taking full width and half the height.
    Layout(
        modifier = modifier,
        content = {
            items.forEach { item ->
                ImagePreview(item, itemSize, onFail)
            }
        },
        measurePolicy = TwoImageMeasurePolicy
    )
}
