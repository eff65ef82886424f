/*
 * Draws one grid cell for a media file. It is a clipped Box that hands the item's image source and
 * four slot lambdas to PreviewableCloudImage, then overlays a circular selection marker in the
 * top-end corner. The bitmap slot draws the cropped thumbnail and then the caller's content slot
 * over it. The other slots draw either a placeholder drawable or a square shimmer. isDimmed fades
 * both kinds of image and changes the selected marker's fill, while selectionMode and isSelected
 * together decide which marker, if any, appears.
 */
package ru.pelraro.cloud.mediafile.ui

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.unit.dp
import uikit.compose.conditional
import resources.R
import app.shimmer.FastShimmer
import app.cloud.colors.LocalCloudColors
import ru.pelraro.cloud.library.cache.fresco.CacheListChoice
import ru.pelraro.cloud.library.cache.fresco.ThumbSize
import ru.pelraro.cloud.mediafile.common.PlaceholderColors
import ru.pelraro.cloud.mediafile.model.MediaFileItem
import ru.pelraro.cloud.uikit.cloudui.compose.components.image.PreviewableCloudImage

/**
 * Composable representation of a media file cell.
 * Supports a customizable content slot and a selection-mode marker.
 */
@Composable
fun MediaFileCell(
    modifier: Modifier = Modifier,
    item: MediaFileItem,
    selectionMode: SelectionMode,
    isSelected: Boolean,
    isDimmed: Boolean = false,
    content: @Composable BoxScope.(MediaFileItem) -> Unit = {},
    shape: Shape = RoundedCornerShape(4.dp)
) {
    // Clipping comes before fillMaxWidth, so the shape cuts both the image and the marker drawn
    // inside this Box.
    Box(
        modifier = modifier
            .clip(shape)
            .fillMaxWidth()
            .semantics(mergeDescendants = false) {
                // The "%s" is filled with the item name, so tests can pick a cell by its tag.
                testTag = "file_grid_item-%s".format(item.getName().orEmpty())
                // A null name gives an empty description and a tag that is only the bare
                // "file_grid_item-" prefix.
                contentDescription = item.getName().orEmpty()
            }
    ) {
        // Lets the remembered thumbnail lambda always draw the latest content slot.
        val currentContent by rememberUpdatedState(content)
        // Rebuilt only when item or isDimmed changes, so the lambda passed on keeps its identity
        // across recompositions; the content slot is read through currentContent rather than used
        // as a key.
        val thumbnail = remember(item, isDimmed) {
            @Composable { bitmap: Bitmap ->
                drawThumbnail(isDimmed, item, currentContent, bitmap)
            }
        }
        // Keyed on isDimmed alone because the placeholder drawable does not depend on the item.
        val placeholder = remember(isDimmed) {
            @Composable {
                drawPlaceholder(isDimmed)
            }
        }
        // The bitmap-taking thumbnail goes in as loading and the drawable as previewContent, while
        // the placeholder and error slots get the same shimmer; when each slot is shown is decided
        // inside PreviewableCloudImage.
        PreviewableCloudImage(
            source = item.getImageSource(),
            choice = CacheListChoice.DAYS,
            size = ThumbSize.MS4,
            placeholder = {
                drawLoadingIndicator(shape)
            },
            error = {
                drawFallbackIndicator(shape)
            },
            loading = thumbnail,
            previewContent = placeholder
        )

        // The marker sits this margin in from the top and end edges. An unselected item gets the
        // empty circle only in DEFAULT mode, so any other non-NONE mode marks selected items only.
        val selectionModeMargin = dimensionResource(id = R.dimen.padding_8)
        if (selectionMode != SelectionMode.NONE) {
            if (isSelected) {
                // A dimmed selected item uses the dimmed background instead of the accent fill,
                // matching its faded thumbnail.
                val backgroundColor =
                    if (isDimmed) LocalCloudColors.current.background.dimmed else LocalCloudColors.current.background.accent
                // Padding placed after the border insets the content: the 24dp circle leaves 22dp
                // inside, and the icon's own 1dp padding leaves it 20dp.
                Box(
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .padding(top = selectionModeMargin, end = selectionModeMargin)
                        .size(24.dp)
                        .clip(CircleShape)
                        .background(backgroundColor)
                        .border(
                            width = 1.dp,
                            color = LocalCloudColors.current.border.selection,
                            shape = CircleShape
                        )
                        .padding(1.dp)
                        .testTag("file_grid_selection_mode_item_checked")
                ) {
                    // Color.Unspecified keeps the drawable's own colours instead of tinting it.
                    Icon(
                        imageVector = ImageVector.vectorResource(id = R.drawable.ic_check_mark),
                        contentDescription = null,
                        modifier = Modifier
                            .align(Alignment.Center)
                            .padding(1.dp),
                        tint = Color.Unspecified
                    )
                }
            } else if (selectionMode == SelectionMode.DEFAULT) {
                // Same geometry as the checked marker but with no icon and a fixed shimmerLight
                // fill, so dimming does not change it.
                Box(
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .padding(top = selectionModeMargin, end = selectionModeMargin)
                        .size(24.dp)
                        .clip(CircleShape)
                        .background(
                            PlaceholderColors.shimmerLight
                        )
                        .border(
                            width = 1.dp,
                            color = LocalCloudColors.current.border.selection,
                            shape = CircleShape
                        )
                        .padding(1.dp)
                        .testTag("file_grid_selection_mode_item_unchecked")
                )
            }
        }
    }
}

@Composable
private fun BoxScope.drawThumbnail(
    isDimmed: Boolean,
    item: MediaFileItem,
    content: @Composable (BoxScope.(MediaFileItem) -> Unit),
    bitmap: Bitmap
) {
    // Converts once per Bitmap instance instead of on every recomposition.
    val img = remember(bitmap) { bitmap.asImageBitmap() }
    Image(
        bitmap = img,
        contentDescription = null,
        modifier = Modifier
            .aspectRatio(1f)
            .conditional(isDimmed) {
                // A dimmed thumbnail draws at 30% opacity.
                alpha(0.3f)
            },
        contentScale = ContentScale.Crop
    )

    // Called after the Image, so inside the Box the caller's content draws on top of the
    // thumbnail.
    content(item)
}

@Composable
private fun drawPlaceholder(isDimmed: Boolean) {
    val placeholder = painterResource(R.drawable.ic_cloud_placeholder_grow)
    Image(
        painter = placeholder,
        contentDescription = null,
        modifier = Modifier
            .aspectRatio(1f)
            .conditional(isDimmed) {
                // Uses the same fade as the thumbnail, so a dimmed cell looks alike whichever
                // image is showing.
                alpha(0.3f)
            },
        contentScale = ContentScale.Crop
    )
}

@Composable
private fun drawLoadingIndicator(shape: Shape) {
    // Draws a full-width square shimmer with the cell's shape, matching the square thumbnail's
    // footprint.
    FastShimmer(
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(1f),
        shape = shape
    )
}

@Composable
private fun drawFallbackIndicator(shape: Shape) {
    // Identical to drawLoadingIndicator, so the error slot looks the same as the placeholder slot.
    FastShimmer(
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(1f),
        shape = shape
    )
}
