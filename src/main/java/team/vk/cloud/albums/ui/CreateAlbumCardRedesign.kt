/*
 * Draws the card for creating an album in one of two layouts, chosen by style.stackEnabled. Both
 * layouts show a square cover with a dashed border and a centred plus icon. In stack layout, a
 * tilted layer sits behind the cover and the title is shown beneath it. In square layout, a
 * different title is overlaid inside the cover at its bottom-start corner. The whole column is one
 * click target, and its accessibility label comes from the empty-album string.
 */
package team.vk.cloud.albums.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.cloud.colors.LocalCloudColors
import ru.pelraro.cloud.uikit.cloudui.compose.dashedBorder

@Composable
fun CreateAlbumCardRedesign(
    modifier: Modifier = Modifier,
    style: AlbumCardRedesignStyle,
    onClick: () -> Unit = {},
) {
    val colors = LocalCloudColors.current
    // The same text serves as the column's accessibility label and as the stack-layout title, so
    // screen readers and the visible stack title agree.
    val name = stringResource(AlbumsStrings.my_albums_empty_album)

    // The caller's modifier comes first, then the style's size, so the clickable and semantics
    // modifiers cover the whole sized card.
    Column(
        modifier = modifier
            .then(style.cardSizeModifier())
            .testTag("my_albums_create_card")
            .clickable(onClick = onClick)
            .semantics {
                contentDescription = name
            },
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = style.coverVerticalPadding),
            contentAlignment = Alignment.Center,
        ) {
            // A Box draws its children in order, so this layer is drawn first and stays behind the
            // cover. It uses the same size and shape as the cover and is rotated 15 degrees about
            // its centre, so its corners show around the cover.
            if (style.stackEnabled) {
                // Tilted layer behind the cover in stack style
                Box(
                    modifier = Modifier
                        .then(style.coverSizeModifier())
                        .graphicsLayer { rotationZ = 15F }
                        .clip(style.shape)
                        .background(color = colors.background.card, shape = style.shape),
                )
            }
            // Clipping to the style shape keeps the background and the dashed border on the same
            // outline as the tilted layer.
            Box(
                modifier = Modifier
                    .then(style.coverSizeModifier())
                    .clip(style.shape)
                    .background(color = colors.background.card, shape = style.shape)
                    .dashedBorder(
                        BorderStroke(1.dp, colors.icon.primary),
                        style.shape,
                        6.dp,
                        6.dp,
                    )
                    .testTag("album_card_item_box"),
            ) {
                // The icon has a null description because the column's semantics already give the
                // card its spoken label.
                Icon(
                    imageVector = ImageVector.vectorResource(AlbumsDrawables.ic_outline_add_24),
                    contentDescription = null,
                    modifier = Modifier.align(Alignment.Center),
                    tint = colors.icon.primary,
                )

                // Square layout uses the create-title string, not the name used for semantics, so
                // the visible text can differ from the spoken label.
                if (!style.stackEnabled) {
                    SquareStyleTitle(
                        modifier = Modifier.align(Alignment.BottomStart),
                        title = stringResource(AlbumsStrings.my_albums_create_title),
                        titleColor = colors.text.primary,
                    )
                }
            }
        }

        // Stack layout puts the name below the cover in the secondary text colour.
        if (style.stackEnabled) {
            StackStyleTitle(text = name, color = colors.text.secondary)
        }
    }
}
