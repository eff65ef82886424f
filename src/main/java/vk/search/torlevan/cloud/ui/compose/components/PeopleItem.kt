/*
 * Renders one person result as a clickable column: a rounded, bordered square avatar above a
 * one-line centred caption. While isLoading is true, the avatar is drawn by ImageShimmer.
 * Otherwise a drawable bitmap passed in is shown directly, and without one, imageOfBitmap is given
 * the thumbnail URL and a callback. The caption's placeholder follows isAvatarLoaded, which is
 * cleared once an image is shown or arrives, and loaded bitmaps go back to the caller through
 * onImageLoaded.
 */
package vk.search.torlevan.cloud.ui.compose.components

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.material.placeholder
import com.google.accompanist.placeholder.material.shimmer
import app.ui.theme2.localSearchColors
import app.resourceids.Dimens
import ru.pelraro.cloud.uikit.compose.theme.textstyles.LocalCloudTextStyles
import kotlinx.coroutines.launch
import vk.search.torlevan.cloud.domain.models.SearchResultUi

/**
 * Sizes the caption to a 48 dp width and the avatar-size height, with the top padding taken out of
 * that height. softWrap false, one line and Ellipsis cut long names to a single line, and the
 * shimmer placeholder reuses the avatar's corner shape.
 */
@Composable
private fun Name(
    modifier: Modifier,
    item: SearchResultUi.People,
    isLoading: Boolean,
    shape: RoundedCornerShape
) {
    val nameIconModifier = modifier
        .size(width = 48.dp, height = dimensionResource(Dimens.avatarSize))
        .padding(top = dimensionResource(Dimens.nameTopPadding))

    Text(
        text = item.name,
        modifier = nameIconModifier.then(
            Modifier.placeholder(
                isLoading,
                color = localSearchColors.current.other.colorShimmer,
                shape = shape,
                highlight = PlaceholderHighlight.shimmer()
            )
        ),
        style = LocalCloudTextStyles.current.caption,
        textAlign = TextAlign.Center,
        softWrap = false,
        maxLines = 1,
        overflow = TextOverflow.Ellipsis
    )
}

@Composable
fun PeopleItem(
    item: SearchResultUi.People,
    onItemClick: (item: SearchResultUi, type: Int) -> Unit = { _, _ -> },
    isLoading: Boolean = false,
    size: Dp = dimensionResource(Dimens.avatarSize),
    bitmap: Bitmap? = null,
    onImageLoaded: (Bitmap) -> Unit = {}
) {
    val colors = localSearchColors.current
    val coroutineScope = rememberCoroutineScope()
    // Drives the name placeholder; cleared once the avatar is available
    var isAvatarLoaded by remember { mutableStateOf(isLoading) }
    val strokeWidth = dimensionResource(Dimens.avatarStrokeWidth)
    val radius = dimensionResource(Dimens.avatarCornerRadius)
    val shape = RoundedCornerShape(radius)

    // Width and height both take size, so the avatar is square, and the clip gives it the same
    // rounded corners as the border.
    val iconModifier = Modifier
        .clip(shape)
        .width(size)
        .height(size)

    Column(
        modifier = Modifier
            .clickable {
                // Every tap on this item reports type 0 along with the item.
                onItemClick(item, 0)
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Box(Modifier.align(Alignment.CenterHorizontally)) {
            if (isLoading) {
                ImageShimmer(iconModifier)
            } else {
                // A recycled bitmap is treated like a missing one and falls through to loading
                // from thumbUrl.
                if (bitmap != null && !bitmap.isRecycled) {
                    Image(
                        bitmap = bitmap.asImageBitmap(),
                        contentDescription = null,
                        modifier = iconModifier.then(
                            Modifier
                                .border(strokeWidth, colors.stroke.colorImageBorderAlpha, shape)
                                .align(Alignment.Center)
                        ),
                        contentScale = ContentScale.Crop
                    )
                    // The flag is cleared in the same pass that draws the bitmap, so the caption
                    // stops shimmering as soon as a drawable bitmap is supplied.
                    isAvatarLoaded = false
                } else {
                    // A null thumbUrl is passed on as an empty string, and the load callback runs
                    // its work on the remembered coroutine scope.
                    imageOfBitmap(item.thumbUrl ?: "",
                        iconModifier
                            .border(strokeWidth, colors.stroke.colorImageBorderAlpha, shape)
                            .align(Alignment.Center)
                    ) { bitmap ->
                        coroutineScope.launch {
                            // The caption placeholder is cleared before the caller receives the
                            // bitmap. If the caller passes that bitmap back, later compositions
                            // take the direct-draw branch.
                            isAvatarLoaded = false
                            onImageLoaded(bitmap)
                        }
                    }
                }
            }
        }
        // The caption follows isAvatarLoaded, not isLoading. Because the remember has no key, the
        // flag takes isLoading only on first composition. So an item created with isLoading true
        // keeps a shimmering caption after isLoading turns false, until an image is drawn or
        // loaded.
        Name(Modifier.align(Alignment.CenterHorizontally), item, isAvatarLoaded, shape)
    }
}
