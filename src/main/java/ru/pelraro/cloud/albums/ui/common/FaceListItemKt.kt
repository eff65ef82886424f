/*
 * Renders a face tile as a clickable column that reports the item to onItem. The column holds a
 * square rounded image, an optional counter badge over the image's bottom edge, and the name
 * caption below. The image shimmers while `loading` is true. Otherwise it draws the given bitmap
 * if it is still usable, or loads item.imageUrl and hands the result to onBitmap, which the caller
 * can pass back as `bitmap` to skip the load. Selection switches the border and counter colours
 * through pickColor.
 */
package ru.pelraro.cloud.albums.ui.common

import android.graphics.Bitmap

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.integerResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.material.shimmer
import com.google.accompanist.placeholder.placeholder

import faces.FaceItem

import kotlinx.coroutines.launch

import resources.Dimens
import resources.Integers

import app.cloud.colors.CloudColors
import ru.pelraro.cloud.uikit.compose.theme.colors.LocalCloudColors
import ru.pelraro.cloud.uikit.compose.theme.textstyles.LocalCloudTextStyles

@Composable
fun FaceListItemComposable(
    item: FaceItem,
    onItem: (FaceItem) -> Unit = {},
    selected: Boolean = false,
    loading: Boolean = false,
    showCounter: Boolean = true,
    size: Dp = dimensionResource(Dimens.faceItemSize),
    bitmap: Bitmap? = null,
    onBitmap: (Bitmap) -> Unit = {},
) {
    // The name placeholder stays visible until the image has been shown
    val loadingState = remember { mutableStateOf(loading) }
    // Scope tied to this composition, used to run the image-loaded callback.
    val coroutineScope = rememberCoroutineScope()
    val shape = RoundedCornerShape(CornerSize(dimensionResource(Dimens.faceItemCornerRadius)))
    val strokeWidth = dimensionResource(Dimens.faceItemStrokeWidth)
    val color: CloudColors = LocalCloudColors.current
    // Clipping comes before sizing, and the shimmer and the real image share this modifier, so
    // both fill the same rounded square of `size`.
    val imageModifier = Modifier
        .clip(shape)
        .width(size)
        .height(size)
    Column(
        modifier = Modifier.clickable {
            onItem(item)
        }
    ) {
        Box(
            modifier = Modifier.align(Alignment.CenterHorizontally)
        ) {
            // The image shimmer reads the `loading` parameter directly, but the caption reads
            // loadingState. That state is remembered without a key, so it keeps its first value
            // until an image is shown. If `loading` goes from true to false, the image appears
            // while the name keeps shimmering until the load finishes.
            if (loading) {
                CloudImageShimmer(imageModifier)
            } else {
                // The border uses the clip's shape, so the accent or stroke outline follows the
                // rounded corners. Only this branch has the border, so the shimmer has none.
                val modifier = imageModifier
                    .border(
                        width = strokeWidth,
                        color = pickColor(selected, color.accent.primary, color.stroke.primary),
                        shape = shape
                    )
                    .align(Alignment.Center)
                // A recycled bitmap cannot be drawn, so it is treated like a missing one and the
                // image is loaded from the URL again.
                if (bitmap == null || bitmap.isRecycled) {
                    CloudImage(
                        item.imageUrl,
                        modifier,
                        { loadedBitmap ->
                            coroutineScope.launch {
                                // Clearing the flag here, inside the launched coroutine, updates
                                // the caption only after the loaded bitmap exists. Then the bitmap
                                // is handed to the caller.
                                loadingState.value = false
                                onBitmap(loadedBitmap)
                            }
                        }
                    )
                } else {
                    Image(
                        bitmap = bitmap.asImageBitmap(),
                        contentDescription = null,
                        modifier = modifier,
                        contentScale = ContentScale.Crop
                    )
                    // This state write runs during composition. The state uses the default
                    // equality policy, so later compositions that write false again change
                    // nothing.
                    loadingState.value = false
                }
            }
            // The counter sits in the same Box as the image, aligned to its bottom centre, and it
            // is drawn even while the image shimmers.
            if (showCounter) {
                CloudMediumCounter(
                    modifier = Modifier.align(Alignment.BottomCenter),
                    item = item,
                    count = integerResource(Integers.faceCounter),
                    selected = selected
                )
            }
        }
        Name(
            modifier = Modifier.align(Alignment.CenterHorizontally),
            item = item,
            loading = loadingState.value,
            shape = shape
        )
    }
}

/**
 * The caption is at least 48dp wide, so the placeholder has some width even for a short or empty
 * name. It is at most one tile width, with the ellipsis and line limit handling longer names. The
 * placeholder reuses the image's rounded shape.
 */
@Composable
private fun Name(modifier: Modifier, item: FaceItem, loading: Boolean, shape: RoundedCornerShape) {
    Text(
        text = item.name,
        modifier = modifier
            .widthIn(min = 48.dp, max = dimensionResource(Dimens.faceItemSize))
            .padding(top = dimensionResource(Dimens.faceNameTopPadding))
            .placeholder(
                visible = loading,
                color = LocalCloudColors.current.placeholder.secondary,
                shape = shape,
                highlight = PlaceholderHighlight.shimmer()
            ),
        style = LocalCloudTextStyles.current.caption,
        textAlign = TextAlign.Center,
        maxLines = integerResource(Integers.faceNameMaxLines),
        overflow = TextOverflow.Ellipsis,
    )
}

/**
 * Shared by the image border and the counter to choose between two colours by selection state.
 */
private fun pickColor(isSelected: Boolean, selectedColor: Color, unselectedColor: Color) =
    if (isSelected) selectedColor else unselectedColor

/**
 * Maps selection to a border and background colour; the text colour is accent.secondary in both
 * states. It then forwards item.countText and the colours to the CloudMediumCounter overload that
 * takes explicit colours.
 */
@Composable
private fun CloudMediumCounter(
    modifier: Modifier,
    item: FaceItem,
    count: Int,
    selected: Boolean,
) {
    val cloudColors = LocalCloudColors.current
    val borderColor = pickColor(
        isSelected = selected,
        selectedColor = cloudColors.accent.secondary,
        unselectedColor = cloudColors.border.muted,
    )
    val backgroundColor = pickColor(
        isSelected = selected,
        selectedColor = cloudColors.accent.primary,
        unselectedColor = cloudColors.background.primary,
    )
    val textColor = cloudColors.accent.secondary
    CloudMediumCounter(
        modifier,
        item.countText,
        count,
        borderColor,
        backgroundColor,
        textColor,
    )
}
