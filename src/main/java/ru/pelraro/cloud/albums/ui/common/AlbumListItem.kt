/*
 * Renders one album tile in a list as a flat Material card, choosing between a shimmer
 * placeholder, an empty-album view and a full tile with cover, shadow, item counter and title.
 * AlbumListItem tags the modifier with the album type and picks the branch.
 * AlbumListItemWithContent then picks the cover source: a bitmap passed in, a bundled drawable for
 * MAP albums, or CloudImage loading item.url. CloudImage receives onBitmapLoaded, and a live
 * bitmap passed back in through `bitmap` replaces that load on later compositions.
 */
package ru.pelraro.cloud.albums.ui.common

import android.graphics.Bitmap
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.integerResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import albummodels.AlbumItem
import resources.R
import ru.pelraro.cloud.albums.domain.models.AlbumType
import ru.pelraro.cloud.albums.ui.main.AlbumListEmptyItem
import ru.pelraro.cloud.uikit.compose.theme.colors.LocalCloudColors
import ru.pelraro.cloud.uikit.compose.theme.shapes.LocalCloudShapes
import ru.pelraro.cloud.uikit.compose.theme.textstyles.LocalCloudTextStyles

/**
 * Stateless no-op default for onItemClick; as an object, every call site that relies on the
 * default shares this one instance.
 */
private object EmptyAlbumListItemOnItemClick : (AlbumItem) -> Unit {
    override fun invoke(p1: AlbumItem) {
        // do nothing
    }
}

/**
 * Same no-op pattern for onBitmapLoaded.
 */
private object EmptyAlbumListItemOnBitmapLoaded : (Bitmap) -> Unit {
    override fun invoke(p1: Bitmap) {
        // do nothing
    }
}

/**
 * Whole card is the click target; zero elevation keeps it flat, with the theme shape for corners.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun AlbumCard(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    content: @Composable () -> Unit
) {
    Card(
        onClick = onClick,
        modifier = modifier,
        shape = LocalCloudShapes.current.shape,
        elevation = 0.dp
    ) {
        content()
    }
}

@Composable
fun AlbumListItem(
    modifier: Modifier = Modifier,
    item: AlbumItem,
    selected: Boolean = false,
    onItemClick: (AlbumItem) -> Unit = EmptyAlbumListItemOnItemClick,
    bitmap: Bitmap? = null,
    onBitmapLoaded: (Bitmap) -> Unit = EmptyAlbumListItemOnBitmapLoaded
) {
    // Tag uses the string form of item.type, and all three branches inherit it.
    val taggedModifier = modifier.testTag("album-${item.type}")
    // Branch order matters: selected is checked first, so a selected album with count 0 still
    // shows the shimmer. Each branch adds its own contentDescription so tests can tell them apart.
    when {
        selected -> {
            AlbumListItemShimmer(taggedModifier.semantics { contentDescription = "shimmer" })
        }
        // Only an exact zero counts as empty; any other value, negative included, takes the
        // content branch.
        item.count == 0 -> {
            AlbumListEmptyItem(
                modifier = taggedModifier.semantics { contentDescription = "empty" },
                item = item,
                onAlbumClick = onItemClick
            )
        }
        else -> {
            AlbumListItemWithContent(
                modifier = taggedModifier.semantics { contentDescription = "content" },
                item = item,
                onItemClick = onItemClick,
                bitmap = bitmap,
                onBitmapLoaded = onBitmapLoaded
            )
        }
    }
}

@Composable
fun AlbumListItemShimmer(
    modifier: Modifier = Modifier
) {
    // Empty onClick keeps the placeholder card from reacting to taps.
    AlbumCard(
        modifier = modifier,
        onClick = { }
    ) {
        shimmerPlaceholder()
    }
}

@Composable
fun AlbumListItemWithContent(
    modifier: Modifier = Modifier,
    item: AlbumItem,
    onItemClick: (AlbumItem) -> Unit = EmptyAlbumListItemOnItemClick,
    bitmap: Bitmap? = null,
    onBitmapLoaded: (Bitmap) -> Unit = EmptyAlbumListItemOnBitmapLoaded
) {
    AlbumCard(
        modifier = modifier,
        onClick = { onItemClick(item) }
    ) {
        // One modifier shared by all three cover kinds, so size and border are identical whatever
        // the source.
        val albumModifier = Modifier.fillMaxSize()
            .albumBorder()
        when {
            // A recycled bitmap cannot be drawn, so it is skipped and the type check or URL load
            // decides instead.
            bitmap != null && !bitmap.isRecycled -> {
                Image(
                    bitmap = bitmap.asImageBitmap(),
                    contentDescription = null,
                    modifier = albumModifier,
                    contentScale = ContentScale.Crop
                )
            }
            // MAP albums with no usable bitmap get the bundled drawable and never reach
            // CloudImage.
            item.type == AlbumType.MAP -> {
                Image(
                    painter = painterResource(id = R.drawable.web_images_128),
                    contentDescription = null,
                    modifier = albumModifier,
                    contentScale = ContentScale.Crop
                )
            }
            else -> {
                CloudImage(
                    imageUrl = item.url,
                    modifier = albumModifier,
                    onBitmapLoaded = onBitmapLoaded
                )
            }
        }
        // Placed after the cover so it draws over it, and before the Box so counter and title sit
        // on top.
        CloudShadow(Modifier.fillMaxSize())
        Box(
            modifier = Modifier.fillMaxSize().testTag("album-box-${item.type}"),
            contentAlignment = Alignment.Center
        ) {
            // Counter pinned to the top-end corner; its text size comes from an integer resource,
            // not a text style.
            CloudMediumCounter(
                modifier = Modifier.align(Alignment.TopEnd)
                    .padding(dimensionResource(id = R.dimen.albums_main_item_padding)),
                itemsCount = item.count,
                textStyle = integerResource(id = R.integer.albums_main_item_medium_counter_text_size)
            )
            // Title pinned bottom-start, capped at two lines and ellipsized past that.
            Text(
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .fillMaxWidth()
                    .padding(
                        start = 16.dp,
                        bottom = 12.dp,
                        end = 12.dp
                    )
                    .testTag("AlbumListItemTitle"),
                text = item.title,
                color = LocalCloudColors.current.textColors.primary,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = LocalCloudTextStyles.current.body1Bold(),
            )
        }
    }
}

// Border drawn with the theme's card shape and secondary border color.
fun Modifier.albumBorder(): Modifier = composed {
    // Inside composed because dimensionResource and the CompositionLocals can only be read during
    // composition.
    this.border(
        BorderStroke(
            width = dimensionResource(id = R.dimen.albums_main_item_border_width),
            color = LocalCloudColors.current.borderColors.secondary()
        ),
        shape = LocalCloudShapes.current.shape
    )
}
