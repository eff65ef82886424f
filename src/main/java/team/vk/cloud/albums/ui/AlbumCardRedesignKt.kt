/*
 * Draws an album card in one of two layouts, chosen by style.fillCell. The square layout is a
 * single cover with the title laid over it. The stack layout is a tilted back card behind a front
 * cover, with the title below. Each cover shows a shimmer while loading, a centred icon when the
 * item is empty, or else the cover image with a count badge. A bitmap passed in that is not
 * recycled is drawn as is; otherwise the image is fetched from item.source and the decoded bitmap
 * is reported through onBitmapLoaded, so it can be supplied as bitmap later. Only front covers
 * report loads.
 */
package team.vk.cloud.albums.ui

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.cloud.colors.LocalCloudColors
import icons.IconResources
import model.TripItem
import ru.pelraro.cloud.library.cache.fresco.ImageSource
import ru.pelraro.cloud.uikit.cloudui.compose.components.image.CloudImageShimmer
import ru.pelraro.cloud.uikit.cloudui.compose.components.image.PreviewableCloudImage

/**
 * Sample album with a URL source and a count of 24.
 */
private val previewItem = TripItem(
    id = "album-1",
    title = "Море",
    source = ImageSource.UrlImage("preview"),
    count = 24
)

/**
 * Public entry point: a clickable column whose cover area and optional title below both depend on
 * style.
 */
@Composable
fun AlbumCardRedesign(
    modifier: Modifier = Modifier,
    item: TripItem,
    style: AlbumCardRedesignStyle,
    isLoading: Boolean = false,
    onClick: () -> Unit = {},
    bitmap: Bitmap? = null,
    onBitmapLoaded: (Bitmap) -> Unit = {}
) {
    // The caller's modifier comes first and the style's card size is chained after it. For item id
    // "album-1" the test tag becomes "album-album-1".
    Column(
        modifier = modifier
            .then(style.cardSizeModifier())
            .testTag("album-${item.id}")
            .clickable(onClick = onClick)
            .semantics(mergeDescendants = false) {
                contentDescription = item.title
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = style.coverVerticalPadding),
            contentAlignment = Alignment.Center
        ) {
            // The square layout is used when fillCell is false. The stack layout draws two covers
            // in the same centred Box.
            if (!style.fillCell) {
                SquareFrontCard(style, item, isLoading, bitmap, onBitmapLoaded)
            } else {
                // The back card is emitted first, so the front card, emitted later in the Box, is
                // drawn on top of it.
                StackBackCard(style, item, isLoading, bitmap)
                StackFrontCard(style, item, isLoading, bitmap, onBitmapLoaded)
            }
        }
        // In the stack layout the title sits under the covers and is hidden while loading. In the
        // square layout the title is drawn inside the cover instead.
        if (style.fillCell && !isLoading) {
            StackStyleTitle(
                text = item.title,
                subtitle = item.subtitle,
                titleFontWeight = style.titleFontWeight,
            )
        }
    }
}

/**
 * Decorative tilted card behind the front cover in the stack layout. It never shows a shimmer,
 * badge or title.
 */
@Composable
private fun StackBackCard(
    style: AlbumCardRedesignStyle,
    item: TripItem,
    isLoading: Boolean,
    bitmap: Bitmap?
) {
    val colors = LocalCloudColors.current
    // The rotation layer comes before clip and border, so the clipped shape and its border turn
    // together by 15 degrees.
    Box(
        modifier = Modifier
            .then(style.coverSizeModifier())
            .graphicsLayer { rotationZ = 15f }
            .clip(style.shape)
            .albumBorder(style.shape)
    ) {
        // The loading state and the empty state both render a flat card-coloured fill here.
        if (isLoading) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(colors.background.card)
            )
        } else {
            if (item.isEmpty()) {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(colors.background.card)
                )
            } else {
                // An empty callback means a load started by this back cover is never reported.
                // Only the front cover's load reaches the caller.
                AlbumCoverImage(
                    source = item.source,
                    bitmap = bitmap,
                    onBitmapLoaded = {}
                )
                // A 20% black overlay darkens the back image so it stands apart from the front
                // cover.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(Color.Black.copy(alpha = 0.2f))
                )
            }
        }
    }
}

/**
 * Square-layout cover: shimmer, empty cover with title, or image with shadow, count badge and
 * overlaid title.
 */
@Composable
private fun SquareFrontCard(
    style: AlbumCardRedesignStyle,
    item: TripItem,
    isLoading: Boolean,
    bitmap: Bitmap?,
    onBitmapLoaded: (Bitmap) -> Unit
) {
    val colors = LocalCloudColors.current
    Box(
        modifier = Modifier
            .then(style.coverSizeModifier())
            .clip(style.shape)
            .albumBorder(style.shape)
            .testTag("album_card_item_box")
    ) {
        when {
            // The shimmer gets the style's shape so it matches the clipped cover.
            isLoading -> CloudImageShimmer(modifier = Modifier.fillMaxSize(), style.shape)
            else -> {
                if (item.isEmpty()) {
                    // The title on an empty cover uses the primary text colour over the surface
                    // background. Over an image it uses the secondary colour.
                    EmptyCover()
                    SquareStyleTitle(
                        modifier = Modifier.align(Alignment.BottomStart),
                        title = item.title,
                        isShared = item.isShared,
                        titleColor = colors.text.primary,
                        subtitle = item.subtitle,
                        titleMaxLines = style.titleMaxLines,
                        titlePadding = style.titlePadding,
                        subtitleFontWeight = style.subtitleFontWeight,
                        titleFontWeight = style.titleFontWeight,
                    )
                } else {
                    AlbumCoverImage(
                        source = item.source,
                        bitmap = bitmap,
                        onBitmapLoaded = onBitmapLoaded
                    )
                    // The shadow is drawn above the image and below the badge and title, which are
                    // composed after it.
                    AlbumShadow(modifier = Modifier.fillMaxSize())
                    // The badge is pinned to the top end with 12dp padding. item.isCounterVisible
                    // controls only its icon.
                    AlbumCounter(
                        number = item.count,
                        modifier = Modifier
                            .align(Alignment.TopEnd)
                            .padding(12.dp)
                            .testTag("album_card_item_count_badge"),
                        withIcon = item.isCounterVisible
                    )
                    SquareStyleTitle(
                        modifier = Modifier.align(Alignment.BottomStart),
                        title = item.title,
                        isShared = item.isShared,
                        titleColor = colors.text.secondary,
                        subtitle = item.subtitle,
                        titleMaxLines = style.titleMaxLines,
                        titlePadding = style.titlePadding,
                        subtitleFontWeight = style.subtitleFontWeight,
                        titleFontWeight = style.titleFontWeight,
                    )
                }
            }
        }
    }
}

/**
 * Stack-layout front cover. It has the same loading, empty and image states as the square cover
 * but no shadow or title.
 */
@Composable
private fun StackFrontCard(
    style: AlbumCardRedesignStyle,
    item: TripItem,
    isLoading: Boolean,
    bitmap: Bitmap?,
    onBitmapLoaded: (Bitmap) -> Unit
) {
    Box(
        modifier = Modifier
            .then(style.coverSizeModifier())
            .clip(style.shape)
            .albumBorder(style.shape)
            .testTag("album_card_item_box")
    ) {
        when {
            isLoading -> CloudImageShimmer(modifier = Modifier.fillMaxSize(), style.shape)
            else -> {
                if (item.isEmpty()) {
                    EmptyCover()
                } else {
                    AlbumCoverImage(
                        source = item.source,
                        bitmap = bitmap,
                        onBitmapLoaded = onBitmapLoaded
                    )
                    AlbumCounter(
                        number = item.count,
                        modifier = Modifier
                            .align(Alignment.TopEnd)
                            .padding(12.dp)
                            .testTag("album_card_item_count_badge"),
                        withIcon = item.isCounterVisible
                    )
                }
            }
        }
    }
}

/**
 * Chooses between drawing a bitmap already held by the caller and fetching the image from source.
 */
@Composable
private fun AlbumCoverImage(
    source: ImageSource,
    bitmap: Bitmap?,
    onBitmapLoaded: (Bitmap) -> Unit
) {
    // A recycled bitmap can no longer be drawn, so it is treated like a missing one and the image
    // is fetched again.
    if (bitmap == null || bitmap.isRecycled) {
        PreviewableCloudImage(
            source = source,
            loading = {
                LaunchedEffect(source) {
                    // The effect is keyed by source, so the callback runs once per source while
                    // this content stays composed, not on every recomposition.
                    onBitmapLoaded.invoke(it)
                }

                Image(
                    bitmap = it.asImageBitmap(),
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop
                )
            },
            placeholder = {}
        )
    } else {
        // The held bitmap is drawn without any fetch. Crop fills the cover and trims whatever
        // overflows.
        Image(
            bitmap = bitmap.asImageBitmap(),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )
    }
}

/**
 * Placeholder for an album with no cover image: a surface-coloured fill with a centred icon.
 */
@Composable
private fun EmptyCover() {
    val colors = LocalCloudColors.current
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(colors.background.surface)
    ) {
        // The icon is fixed at 22dp whatever the size of the cover.
        Image(
            modifier = Modifier
                .align(Alignment.Center)
                .size(22.dp),
            painter = painterResource(IconResources.emptyAlbumIcon),
            contentDescription = null,
        )
    }
}
