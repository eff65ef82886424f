/*
 * Draws the placeholder card for creating an album: a filled box with a dashed outline, a centred
 * icon and a title in the bottom-left corner. Shape and colours come from theme composition
 * locals, so the card follows the current theme.
 */
package team.vk.cloud.albums.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp

import app.cloud.colors.LocalCloudColors

import fenvono.LocalCloudShapes

import ru.pelraro.cloud.uikit.cloudui.compose.dashedBorder

@Composable
fun CreateAlbumCard(
    modifier: Modifier = Modifier,
) {
    val cardShape = LocalCloudShapes.current.card
    // The caller's modifier comes first. The card then fills the remaining space and paints its
    // background in the same shape the dashed border uses.
    val fillModifier = modifier
        .fillMaxSize()
        .background(LocalCloudColors.current.background.card, cardShape)
    val dashedBorder = BorderStroke(
        width = 1.dp,
        color = LocalCloudColors.current.icon.primary
    )
    val dashPair = 6.dp
    Box(
        modifier = fillModifier
            .dashedBorder(dashedBorder, cardShape, dashPair, dashPair)
            .testTag("album_card_item_box"),
    ) {
        Icon(
            imageVector = ImageVector.vectorResource(AlbumDrawables.createAlbumIcon),
            contentDescription = null,
            modifier = Modifier.align(Alignment.Center),
            tint = LocalCloudColors.current.icon.primary
        )
        AlbumTitle(
            modifier = Modifier.align(Alignment.BottomStart),
            text = stringResource(AlbumStrings.createAlbumTitle),
            color = LocalCloudColors.current.text.title,
        )
    }
}
