/*
 * Renders an album tile in Compose in one of three layouts. AlbumCard picks a shimmer placeholder,
 * a cover card or an empty card from the loading flag, the photo count and the thumbnail source,
 * and all three are drawn inside AlbumCardWrapper, which receives the click action. The cover card
 * draws a caller-supplied bitmap when it is usable; otherwise it uses a type-specific cover or
 * loads the thumbnail with CloudImage and reports the result through onBitmapLoaded, so the caller
 * can pass it back as bitmap later. Over each cover, AlbumCardItem layers the shadow, the count
 * badge and the title, whose text comes from albumTitle.
 */
package ru.pelraro.cloud.albums.ui.common.album

import android.graphics.Bitmap
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.imageResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.cloud.colors.LocalCloudColors
import cloud.pelroza.Chain12
import res.Colors
import res.Drawables
import res.Strings
import ru.pelraro.cloud.albums.ui.common.CloudShadow
import ru.pelraro.cloud.albums.domain.models.AlbumModel
import ru.pelraro.cloud.albums.domain.models.AlbumType
import ru.pelraro.cloud.library.cache.fresco.ImageSource
import ru.pelraro.cloud.uikit.cloudui.compose.components.image.image.CloudImage
import ru.pelraro.cloud.uikit.compose.theme.shapes.LocalCloudShapes
import ru.pelraro.cloud.uikit.compose.theme.textstyles.LocalCloudTextStyles
import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.VkUiIcons
import team.vk.cloud.albums.ui.AlbumCardWrapper
import team.vk.cloud.albums.ui.CreateAlbumCard
import theme.LocalCloudTheme

/**
 * Плитка альбома: шиммер во время загрузки, обложка, если в альбоме есть фото
 * и непустой адрес превью, иначе пустая карточка.
 */
@Composable
fun AlbumCard(
    modifier: Modifier = Modifier,
    item: AlbumModel,
    isLoading: Boolean = false,
    action: () -> Unit = {},
    bitmap: Bitmap? = null,
    onBitmapLoaded: (Bitmap) -> Unit = {},
) {
    // The test tag is the type's string form formatted into "album-%s", so each album type gets
    // its own tag.
    val modifier2 = modifier.testTag("album-%s".format(item.type))
    val title = item.albumTitle()
    // Cover card only when photosCount is non-zero and the thumb is not a UrlImage, or is one with
    // a non-empty url. For example, 5 photos with a UrlImage of "" fall to the empty card, and 0
    // photos always do, whatever the thumb is.
    if (isLoading) {
        // The "shimmer" state description separates the loading tile in the semantics tree from
        // the "loaded" states of the other two branches.
        AlbumCardShimmer(modifier2.semantics { stateDescription = "shimmer" })
    } else if (item.photosCount != 0 &&
        (item.thumb !is ImageSource.UrlImage || (item.thumb as ImageSource.UrlImage).url.isNotEmpty())
    ) {
        AlbumCardWithContent(
            modifier = modifier2.semantics(mergeDescendants = false) {
                stateDescription = "loaded"
                contentDescription = title
            },
            item = item,
            action = action,
            bitmap = bitmap,
            onBitmapLoaded = onBitmapLoaded
        )
    } else {
        EmptyAlbumCard(
            modifier2.semantics {
                stateDescription = "loaded"
                contentDescription = title
            },
            item,
            action
        )
    }
}

@Composable
fun AlbumCardShimmer(modifier: Modifier = Modifier) {
    // Gets a no-op click and empty content, so only the wrapper's own drawing appears while
    // loading.
    AlbumCardWrapper(
        modifier = modifier,
        onClick = { },
        content = { }
    )
}

@Composable
fun AlbumCardWithContent(
    modifier: Modifier = Modifier,
    item: AlbumModel,
    action: () -> Unit = {},
    bitmap: Bitmap? = null,
    onBitmapLoaded: (Bitmap) -> Unit = {},
) {
    AlbumCardWrapper(
        modifier = modifier,
        onClick = action,
        content = {
            val modifier1 = Modifier
                .fillMaxSize()
                .addBorder()

            if (bitmap != null && !bitmap.isRecycled) {
                // This path runs before the type checks, so a passed-in bitmap wins even for MAP
                // or CREATE_ALBUM items.
                Image(
                    bitmap = bitmap.asImageBitmap(),
                    contentDescription = null,
                    modifier = modifier1,
                    contentScale = ContentScale.Crop
                )
                AlbumCardItem(
                    model = item,
                )
            } else if (item.type == AlbumType.CREATE_ALBUM) {
                // Replaces the whole content: no bordered cover, shadow, badge or title is added
                // here.
                CreateAlbumCard()
            } else if (item.type == AlbumType.MAP) {
                // The map album uses a bundled drawable instead of its thumb.
                Image(
                    painter = painterResource(Drawables.albumMapCover),
                    contentDescription = null,
                    modifier = modifier1,
                    contentScale = ContentScale.Crop,
                )
                // The photo count is hidden for the map album, while its title is still shown.
                AlbumCardItem(
                    model = item,
                    showCount = false,
                )
            } else {
                // Loads item.thumb. Nothing is drawn while loading, and a failed load shows the
                // placeholder drawable with the usual overlay.
                CloudImage(
                    source = item.thumb,
                    loading = { },
                    success = {
                        // Сообщаем наружу о загруженной обложке
                        LaunchedEffect(item.thumb) {
                            // Keyed on item.thumb, so the callback runs once per thumb source
                            // rather than on every recomposition of the success slot, and runs
                            // again when the thumb changes.
                            onBitmapLoaded(it)
                        }
                        Image(
                            bitmap = it.asImageBitmap(),
                            contentDescription = null,
                            modifier = modifier1,
                            contentScale = ContentScale.Crop
                        )
                        AlbumCardItem(
                            model = item,
                        )
                    },
                    error = {
                        Image(
                            ImageBitmap.imageResource(Drawables.albumPlaceholder),
                            contentDescription = null,
                            modifier = modifier1,
                            contentScale = ContentScale.Crop
                        )
                        AlbumCardItem(
                            model = item,
                        )
                    }
                )
            }
        }
    )
}

@Composable
private fun AlbumCardItem(
    model: AlbumModel,
    showCount: Boolean = true
) {
    // The shadow is emitted before the Box, so the badge and title are drawn over it. Both fill
    // the card.
    CloudShadow(Modifier.fillMaxSize())
    Box(modifier = Modifier.fillMaxSize().testTag("album_card_item_box")) {

        // Счётчик фото в правом верхнем углу
        if (showCount) {
            // The badge is pinned 12dp inside the top-end corner. isShared is true when weblinkId
            // is non-empty, which adds the link icon.
            AlbumCountBadge(
                text = model.photosCount,
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(12.dp)
                    .testTag("album_card_item_count_badge"),
                textColor = colorResource(Colors.albumBadgeText),
                isShared = model.weblinkId.isNotEmpty()
            )
        }

        // Uses the same albumTitle text that AlbumCard put in the content description.
        AlbumCardTitle(
            modifier = Modifier.align(Alignment.BottomStart),
            text = model.albumTitle(),
            fontStyle = LocalCloudTheme.current.typography.title
        )
    }
}

/**
 * Card of an album with no cover to show: the bordered card background with the album's title and
 * no photo count.
 */
@Composable
private fun EmptyAlbumCard(
    modifier: Modifier = Modifier,
    item: AlbumModel,
    action: () -> Unit = {},
) {
    // Empty albums get the card background and border with only the title, no badge or shadow.
    AlbumCardWrapper(modifier = modifier, onClick = action) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(LocalCloudColors.current.background.card, LocalCloudShapes.current.card)
                .addBorder()
        ) {
            AlbumCardTitle(
                modifier = Modifier.align(Alignment.BottomStart),
                text = item.albumTitle(),
                fontStyle = LocalCloudTheme.current.typography.title
            )
        }
    }
}

/**
 * Photo count on the rounded badge of the album counter, in [textColor]; a shared album gets the
 * link icon before the count.
 */
@Composable
private fun AlbumCountBadge(
    text: Int,
    modifier: Modifier = Modifier,
    textColor: Color,
    isShared: Boolean,
) {
    // A 12dp corner radius on a row that is only a caption line tall with 2dp vertical padding
    // draws a pill shape.
    Row(
        modifier = modifier
            .background(LocalCloudColors.current.background.secondary, RoundedCornerShape(12.dp))
            .padding(horizontal = 6.dp, vertical = 2.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon is tinted with the text color, and a 4dp spacer separates it from the count.
        if (isShared) {
            Icon(imageVector = VkUiIcons.IconsHolder.Chain12, contentDescription = null, tint = textColor)
            Spacer(Modifier.width(4.dp))
        }
        Text(
            text = text.toString(),
            color = textColor,
            style = LocalCloudTextStyles.current.caption.copy(fontWeight = FontWeight.SemiBold)
        )
    }
}

/**
 * Album name in [fontStyle], at most two lines, with the album title's paddings.
 */
@Composable
private fun AlbumCardTitle(
    modifier: Modifier = Modifier,
    text: String,
    fontStyle: TextStyle,
) {
    // Start padding is 16dp and end padding 12dp. Titles longer than two lines end in an ellipsis.
    Text(
        text = text,
        modifier = modifier
            .padding(start = 16.dp, end = 12.dp, bottom = 12.dp)
            .testTag("album_card_item_title"),
        color = LocalCloudColors.current.text.primary,
        overflow = TextOverflow.Ellipsis,
        maxLines = 2,
        style = fontStyle
    )
}

// Тонкая рамка плитки альбома в цвете и форме из темы
@Composable
fun Modifier.addBorder(): Modifier {
    // Marked @Composable because it reads the border color and card shape from theme
    // CompositionLocals.
    return this.border(
        border = BorderStroke(0.5.dp, LocalCloudTheme.current.colors.border),
        shape = LocalCloudShapes.current.card
    )
}

@Composable
fun AlbumModel.albumTitle(): String {
    // Fixed album types always show their resource string and ignore the stored title. Every other
    // type uses title, or the untitled string when title is blank. For example, a title of "  "
    // shows the untitled string.
    return when(type) {
        AlbumType.CREATE_ALBUM -> stringResource(Strings.albumCreate)
        AlbumType.PEOPLE -> stringResource(Strings.albumPeople)
        AlbumType.VIDEO -> stringResource(Strings.albumVideo)
        AlbumType.OBJECTS -> stringResource(Strings.albumObjects)
        AlbumType.FAVOURITE -> stringResource(Strings.albumFavourite)
        AlbumType.SCREENSHOTS -> stringResource(Strings.albumScreenshots)
        AlbumType.ATTRACTIONS -> stringResource(Strings.albumAttractions)
        AlbumType.MAP -> stringResource(Strings.albumMap)
        AlbumType.CONTROL -> stringResource(Strings.albumControl)
        else -> title.ifBlank { stringResource(Strings.albumUntitled) }
    }
}
