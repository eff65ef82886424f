/*
 * Renders one album tile in three forms: a shimmer placeholder, an empty card, or a card with
 * cover art. AlbumCard picks the form and tags each one with a test tag and semantics state. The
 * content card draws a caller-supplied bitmap if it is still usable. Otherwise it renders by album
 * type and loads the thumbnail through PreviewableCloudImage, reporting the decoded bitmap through
 * onBitmapLoaded. A bitmap passed back in later skips that loading path, and AlbumNameCountShadow
 * supplies the shared shadow, counter and title overlay.
 */
package team.vk.cloud.albums.ui

import app.albums.util.getAlbumTitle
import android.graphics.Bitmap
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.imageResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.unit.dp
import app.cloud.colors.LocalCloudColors
import fenvono.LocalCloudShapes
import ru.pelraro.cloud.library.cache.fresco.ImageSource
import ru.pelraro.cloud.uikit.cloudui.compose.components.image.PreviewableCloudImage
import team.vk.cloud.albums.api.domain.model.AlbumModel
import team.vk.cloud.albums.api.domain.model.AlbumType

@Composable
fun Modifier.albumBorder(shape: Shape = LocalCloudShapes.current.card): Modifier {
    return border(
        border = BorderStroke(width = 0.5.dp, color = LocalCloudColors.current.stroke.primary),
        shape = shape,
    )
}

// An album counts as empty when it has no photos or its cover URL is empty.
fun AlbumModel.isEmptyAlbum(): Boolean =
    photosCount == 0 || (thumb as? ImageSource.UrlImage)?.url?.isEmpty() == true

@Composable
fun AlbumCard(
    modifier: Modifier = Modifier,
    item: AlbumModel,
    isShimmer: Boolean = false,
    onClick: () -> Unit = {},
    bitmap: Bitmap? = null,
    onBitmapLoaded: (Bitmap) -> Unit = { _ -> },
) {
    // The tag depends only on the album type, so two albums of the same type share a tag.
    val testTag = "album-${item.type}"
    val contentDescription = item.getAlbumTitle()
    // Branch order matters. The shimmer wins even for an empty album, and an empty album takes the
    // empty card whatever its type, so it never reaches the thumbnail loader.
    when {
        isShimmer -> {
            AlbumCardShimmer(
                modifier = modifier
                    .testTag(testTag)
                    .semantics(mergeDescendants = false) {
                        // The shimmer state sets no contentDescription, unlike the two loaded
                        // states.
                        stateDescription = "shimmer"
                    },
            )
        }
        item.isEmptyAlbum() -> {
            AlbumEmptyCard(
                modifier = modifier
                    .testTag(testTag)
                    .semantics(mergeDescendants = false) {
                        stateDescription = "loaded"
                        this.contentDescription = contentDescription
                    },
                albumModel = item,
                onClick = onClick,
            )
        }
        else -> {
            AlbumCardWithContent(
                modifier = modifier
                    .testTag(testTag)
                    .semantics(mergeDescendants = false) {
                        stateDescription = "loaded"
                        this.contentDescription = contentDescription
                    },
                model = item,
                onClick = onClick,
                bitmap = bitmap,
                onBitmapLoaded = onBitmapLoaded,
            )
        }
    }
}

@Composable
private fun AlbumCardShimmer(
    modifier: Modifier = Modifier,
) {
    // Passes a no-op handler instead of the caller's onClick, since AlbumCardShimmer is never
    // given one.
    AlbumCardWrapper(
        modifier = modifier,
        onClick = {},
    ) {
        AlbumShadow(modifier = Modifier.fillMaxSize())
    }
}

@Composable
private fun AlbumCardWithContent(
    modifier: Modifier = Modifier,
    model: AlbumModel,
    onClick: () -> Unit = {},
    bitmap: Bitmap? = null,
    onBitmapLoaded: (Bitmap) -> Unit = { _ -> },
) {
    AlbumCardWrapper(
        modifier = modifier,
        onClick = onClick,
    ) {
        val albumModifier = Modifier
            .fillMaxSize()
            .albumBorder()
        // A recycled Bitmap has released its pixels. It is treated like a missing bitmap, so the
        // card falls back to type-based rendering rather than drawing it.
        if (bitmap == null || bitmap.isRecycled) {
            when (model.type) {
                AlbumType.CREATE_ALBUM -> {
                    // The create-album tile draws without albumModifier and without the name and
                    // count overlay.
                    CreateAlbumCard()
                }
                AlbumType.MAP -> {
                    // Map albums show a bundled drawable instead of a thumbnail. The overlay is
                    // told to hide the photo counter.
                    Image(
                        modifier = albumModifier,
                        contentScale = ContentScale.Crop,
                        painter = painterResource(AlbumDrawables.map),
                        contentDescription = null,
                    )
                    AlbumNameCountShadow(model, isAlbumTypeNotMap = false)
                }
                else -> {
                    // The placeholder shows a bundled image while the source has no bitmap. Once
                    // loaded, the LaunchedEffect keyed on model.thumb reports the bitmap once per
                    // thumb value rather than on every recomposition, and reports it again if the
                    // thumb changes.
                    PreviewableCloudImage(
                        source = model.thumb,
                        placeholder = {
                            Image(
                                modifier = albumModifier,
                                contentScale = ContentScale.Crop,
                                bitmap = ImageBitmap.imageResource(AlbumDrawables.placeholder),
                                contentDescription = null,
                            )
                            AlbumNameCountShadow(model)
                        },
                        loading = { loadedBitmap ->
                            LaunchedEffect(model.thumb) { onBitmapLoaded(loadedBitmap) }
                            Image(
                                modifier = albumModifier,
                                contentScale = ContentScale.Crop,
                                bitmap = loadedBitmap.asImageBitmap(),
                                contentDescription = null,
                            )
                            AlbumNameCountShadow(model)
                        },
                    )
                }
            }
        } else {
            // On this cached-bitmap path nothing is loaded and onBitmapLoaded is not called.
            Image(
                modifier = albumModifier,
                contentScale = ContentScale.Crop,
                bitmap = bitmap.asImageBitmap(),
                contentDescription = null,
            )
            AlbumNameCountShadow(model)
        }
    }
}


@Composable
private fun AlbumNameCountShadow(
    model: AlbumModel,
    isAlbumTypeNotMap: Boolean = true,
) {
    // The shadow is drawn before the Box, so the counter and title sit on top of it.
    AlbumShadow(modifier = Modifier.fillMaxSize())
    Box(
        modifier = Modifier
            .fillMaxSize()
            .testTag("album_card_item_box"),
        contentAlignment = Alignment.TopStart,
    ) {
        // Only the map branch passes false, so every other type that reaches here shows the photo
        // count.
        if (isAlbumTypeNotMap) {
            // The icon shows when the album has a non-empty weblinkId and is not FAMILY. For
            // example, a shared FAMILY album gets a count with no icon.
            AlbumCounter(
                number = model.photosCount,
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(12.dp)
                    .testTag("album_card_item_count_badge"),
                withIcon = model.weblinkId.isNotEmpty() && model.type != AlbumType.FAMILY,
            )
        }
        // The title's icon is tied to the FAMILY type, the opposite of the counter's icon rule.
        AlbumTitle(
            modifier = Modifier
                .align(Alignment.BottomStart),
            text = model.getAlbumTitle(),
            showIcon = model.type == AlbumType.FAMILY,
        )
    }
}

/**
 * Card of an album without photos: the plain card fill with the album title at the bottom, as the
 * create-album card draws its title.
 */
@Composable
private fun AlbumEmptyCard(
    modifier: Modifier = Modifier,
    albumModel: AlbumModel,
    onClick: () -> Unit = {},
) {
    AlbumCardWrapper(
        modifier = modifier,
        onClick = onClick,
    ) {
        // The background is painted in the card shape before the border, so the stroke is drawn
        // over the fill.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(LocalCloudColors.current.background.card, LocalCloudShapes.current.card)
                .albumBorder(),
        ) {
            AlbumTitle(
                modifier = Modifier.align(Alignment.BottomStart),
                text = albumModel.getAlbumTitle(),
                showIcon = albumModel.type == AlbumType.FAMILY,
            )
        }
    }
}

