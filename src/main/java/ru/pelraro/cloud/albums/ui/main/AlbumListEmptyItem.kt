/*
 * Draws an album tile that has no cover image: a box in the secondary background colour fills the
 * tile, with an optional centred icon and the album title pinned to the bottom. AlbumListItem
 * provides the tile and takes the click, and a click passes this whole item to onAlbumClick.
 * item.id.resId decides whether an icon is drawn, and test tags built from item.id let UI tests
 * find each tile and its title.
 */
package ru.pelraro.cloud.albums.ui.main

import android.annotation.SuppressLint
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import models.AlbumItem
import resources.R
import ru.pelraro.cloud.albums.ui.common.AlbumListItem
import ru.pelraro.cloud.uikit.compose.theme.colors.LocalCloudColors
import ru.pelraro.cloud.uikit.compose.theme.textstyles.LocalCloudTextStyles

/**
 * Lint warnings about the modifier parameter are suppressed; modifier is applied only to the outer
 * AlbumListItem and never to the inner boxes.
 */
@SuppressLint("ModifierParameter", "UnnecessaryComposedModifier")
@Composable
internal fun AlbumListEmptyItem(
    modifier: Modifier = Modifier,
    item: AlbumItem,
    onAlbumClick: (AlbumItem) -> Unit
) {
    // The click is wrapped so the caller gets this item back without AlbumListItem having to know
    // about it.
    AlbumListItem(
        modifier = modifier,
        onAlbumClick = { onAlbumClick(item) },
    ) {
        // iconSize is both the minimum and the maximum height in each branch below, so the centre
        // slot is held near this size whatever the drawable's own size.
        val iconSize = dimensionResource(id = R.dimen.album_screen_empty_album_icon_size)
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(color = LocalCloudColors.current.background.secondary)
                .testTag(tag = "album-box-%s".format(item.id))
        ) {
            // Иконка
            if (item.id.resId != -1) {
                // A resId of -1 means no icon, and any other value is loaded as a drawable; a null
                // contentDescription leaves the icon out of accessibility announcements.
                Icon(
                    painter = painterResource(item.id.resId),
                    modifier = Modifier
                        .align(Alignment.Center)
                        .defaultMinSize(
                            minHeight = iconSize
                        )
                        .heightIn(max = iconSize),
                    contentDescription = null,
                )
            } else {
                // With no icon, an empty box with the same size rules fills the centre slot and
                // draws nothing.
                Box(
                    modifier = Modifier
                        .align(Alignment.Center)
                        .defaultMinSize(
                            minHeight = iconSize
                        )
                        .heightIn(max = iconSize)
                )
            }
            // Надпись
            Text(
                text = item.title,
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .padding(dimensionResource(id = R.dimen.album_screen_empty_album_text_margin_bottom))
                    .testTag("AlbumListItemTitle"),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = LocalCloudTextStyles.current.body3
            )
        }
    }
}
