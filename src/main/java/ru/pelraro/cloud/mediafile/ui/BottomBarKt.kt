/*
 * Builds the bottom action bars shown while items are selected in the file grid. Each public bar
 * is a full-width Row of equal-width tabs, and every tab reports its tap by passing one fixed
 * BottomBar.Action to the caller's callback. The bars differ only in which actions they offer,
 * their icon size and whether tabs depend on a selection flag. Two private tab composables draw
 * the icon over a caption: SelectionBottomTab greys out and disables itself when nothing is
 * selected, while NewSelectionBottomTab is always enabled.
 */
package ru.pelraro.cloud.mediafile.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import filled.Like24Filled
import filled.Like28Filled
import cloud.pelroza.MoreHorizontal24
import filled.ShareExternal24
import uikit.compose.Border
import uikit.compose.drawBorders as border
import app.branetix.icons.Delete24
import app.branetix.icons.Delete28
import app.branetix.icons.Download24
import app.branetix.icons.Download28
import app.branetix.icons.InAlbum24
import app.branetix.icons.InAlbum28
import app.branetix.icons.Like24
import app.branetix.icons.Like28
import app.branetix.icons.ShareExternal28
import app.cloud.colors.LocalCloudColors
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.VkUiIcons
import ru.pelraro.cloud.uikit.compose.theme.textstyles.LocalCloudTextStyles
import values.DimensR
import values.StringsR

/**
 * Offers share, download, like and more, in that order; isSelected enables or disables all four
 * tabs together, and isLiked only swaps the like icon.
 */
@Composable
fun ActionBottomBar(
    modifier: Modifier = Modifier,
    isSelected: Boolean,
    isLiked: Boolean,
    callback: (BottomBar.Action) -> Unit
) {
    // The top border is 0.3dp thick and the same 0.3dp is added as top padding, so the tabs start
    // below the line instead of drawing over it.
    Row(
        modifier
            .fillMaxWidth()
            .background(LocalCloudColors.current.surface.primary)
            .border(top = Border(0.3.dp, LocalCloudColors.current.separator.primary))
            .padding(top = 0.3.dp)
            .testTag("file_grid_selection_bottom_bar")
            // swallows taps so they do not reach the content under the bar
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = {}
            ),
        horizontalArrangement = Arrangement.Start,
    ) {
        // weight is only available in RowScope, so the shared modifier is built inside the Row;
        // with four tabs each gets a quarter of the width, and the same padding resource applies
        // on all sides.
        val itemModifier = Modifier.weight(1f).padding(dimensionResource(DimensR.bottom_bar_item_padding))
        // Every tab receives the same isSelected, so with no selection the whole bar is inert
        // rather than individual tabs.
        SelectionBottomTab(
            itemModifier,
            VkUiIcons.IconsHolder.ShareExternal24,
            title = StringsR.button_share,
            isSelected = isSelected,
            onClick = { callback.invoke(BottomBar.Action.SHARE) }
        )
        SelectionBottomTab(
            itemModifier,
            VkUiIcons.Outlined.Download24,
            title = StringsR.button_download,
            isSelected = isSelected,
            onClick = { callback.invoke(BottomBar.Action.DOWNLOAD) }
        )
        // Only the icon reflects isLiked, filled when true and outlined when false; the same LIKE
        // action is sent in either state.
        SelectionBottomTab(
            itemModifier,
            if (isLiked) VkUiIcons.IconsHolder.Like24Filled else VkUiIcons.Outlined.Like24,
            title = StringsR.button_like,
            isSelected = isSelected,
            onClick = { callback.invoke(BottomBar.Action.LIKE) }
        )
        SelectionBottomTab(
            itemModifier,
            VkUiIcons.IconsHolder.MoreHorizontal24,
            title = StringsR.button_more,
            isSelected = isSelected,
            onClick = { callback.invoke(BottomBar.Action.MORE) }
        )
    }
}

/**
 * Same layout and styling as ActionBottomBar, but the third tab is delete and like moves to the
 * end, with no more tab.
 */
@Composable
fun AiImageGenerationLibraryBottomBar(
    modifier: Modifier = Modifier,
    isSelected: Boolean,
    isLiked: Boolean,
    callback: (BottomBar.Action) -> Unit
) {
    Row(
        modifier
            .fillMaxWidth()
            .background(LocalCloudColors.current.surface.primary)
            .border(top = Border(0.3.dp, LocalCloudColors.current.separator.primary))
            .padding(top = 0.3.dp)
            .testTag("file_grid_selection_bottom_bar")
            // swallows taps so they do not reach the content under the bar
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = {}
            ),
        horizontalArrangement = Arrangement.Start,
    ) {
        val itemModifier = Modifier.weight(1f).padding(dimensionResource(DimensR.bottom_bar_item_padding))
        SelectionBottomTab(
            itemModifier,
            VkUiIcons.IconsHolder.ShareExternal24,
            title = StringsR.button_share,
            isSelected = isSelected,
            onClick = { callback.invoke(BottomBar.Action.SHARE) }
        )
        SelectionBottomTab(
            itemModifier,
            VkUiIcons.Outlined.Download24,
            title = StringsR.button_download,
            isSelected = isSelected,
            onClick = { callback.invoke(BottomBar.Action.DOWNLOAD) }
        )
        // Delete sits between download and like here, so its position differs from the other bars
        // that include it.
        SelectionBottomTab(
            itemModifier,
            VkUiIcons.Outlined.Delete24,
            title = StringsR.button_delete,
            isSelected = isSelected,
            onClick = { callback.invoke(BottomBar.Action.DELETE) }
        )
        SelectionBottomTab(
            itemModifier,
            if (isLiked) VkUiIcons.IconsHolder.Like24Filled else VkUiIcons.Outlined.Like24,
            title = StringsR.button_like,
            isSelected = isSelected,
            onClick = { callback.invoke(BottomBar.Action.LIKE) }
        )
    }
}

/**
 * Unlike the other bars, this one has a fixed 56dp height, no top border and hard-coded item
 * padding instead of the dimension resource; it offers five actions including add to album.
 */
@Composable
fun GalleryBottomBar(
    modifier: Modifier = Modifier,
    isSelected: Boolean,
    callback: (BottomBar.Action) -> Unit,
) {
    // The height is applied after the caller's modifier, so a caller's height set earlier in the
    // chain is overridden by the 56dp.
    Row(
        modifier = modifier
            .height(56.dp)
            .fillMaxWidth()
            .background(LocalCloudColors.current.surface.primary)
            .testTag("file_grid_selection_bottom_bar")
            // swallows taps so they do not reach the content under the bar
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = {}
            ),
        horizontalArrangement = Arrangement.Start,
    ) {
        // Five weighted tabs each get a fifth of the row's width, inset 4dp left and right and 7dp
        // top and bottom.
        val itemModifier = Modifier.weight(1f).padding(horizontal = 4.dp, vertical = 7.dp)
        SelectionBottomTab(
            modifier = itemModifier,
            VkUiIcons.IconsHolder.ShareExternal24,
            title = StringsR.button_share,
            isSelected = isSelected,
            onClick = { callback.invoke(BottomBar.Action.SHARE) }
        )
        SelectionBottomTab(
            modifier = itemModifier,
            VkUiIcons.Outlined.Download24,
            title = StringsR.button_download,
            isSelected = isSelected,
            onClick = { callback.invoke(BottomBar.Action.DOWNLOAD) }
        )
        SelectionBottomTab(
            modifier = itemModifier,
            VkUiIcons.Outlined.InAlbum24,
            title = StringsR.cloud_gallery_add_to_album,
            isSelected = isSelected,
            onClick = { callback.invoke(BottomBar.Action.IN_ALBUM) }
        )
        SelectionBottomTab(
            modifier = itemModifier,
            VkUiIcons.Outlined.Delete24,
            title = StringsR.button_delete,
            isSelected = isSelected,
            onClick = { callback.invoke(BottomBar.Action.DELETE) }
        )
        SelectionBottomTab(
            modifier = itemModifier,
            VkUiIcons.IconsHolder.MoreHorizontal24,
            title = StringsR.button_more,
            isSelected = isSelected,
            onClick = { callback.invoke(BottomBar.Action.MORE) }
        )
    }
}

/**
 * Has no isSelected parameter, so its five tabs are always tappable; it uses 28dp icons and puts
 * add to album last.
 */
@Composable
fun NewActionBottomBar(
    modifier: Modifier = Modifier,
    isLiked: Boolean,
    callback: (BottomBar.Action) -> Unit
) {
    Row(
        modifier
            .fillMaxWidth()
            .background(LocalCloudColors.current.surface.primary)
            .border(top = Border(0.3.dp, LocalCloudColors.current.separator.primary))
            .padding(top = 0.3.dp)
            .testTag("file_grid_selection_bottom_bar")
            // swallows taps so they do not reach the content under the bar
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = {}
            ),
        horizontalArrangement = Arrangement.Start,
    ) {
        // Same padding resource as ActionBottomBar, but the five tabs split the width into fifths
        // instead of quarters.
        val itemModifier = Modifier.weight(1f).padding(dimensionResource(DimensR.bottom_bar_item_padding))
        NewSelectionBottomTab(
            modifier = itemModifier,
            icon = VkUiIcons.Outlined.ShareExternal28,
            title = StringsR.button_share,
            onClick = { callback.invoke(BottomBar.Action.SHARE) }
        )
        NewSelectionBottomTab(
            modifier = itemModifier,
            icon = VkUiIcons.Outlined.Download28,
            title = StringsR.button_download,
            onClick = { callback.invoke(BottomBar.Action.DOWNLOAD) }
        )
        // Chooses between the 28dp filled and outlined like icons, matching the larger icon size
        // used by this bar.
        NewSelectionBottomTab(
            modifier = itemModifier,
            icon = if (isLiked) VkUiIcons.IconsHolder.Like28Filled else VkUiIcons.Outlined.Like28,
            title = StringsR.button_like,
            onClick = { callback.invoke(BottomBar.Action.LIKE) }
        )
        NewSelectionBottomTab(
            modifier = itemModifier,
            icon = VkUiIcons.Outlined.Delete28,
            title = StringsR.button_delete,
            onClick = { callback.invoke(BottomBar.Action.DELETE) }
        )
        NewSelectionBottomTab(
            modifier = itemModifier,
            icon = VkUiIcons.Outlined.InAlbum28,
            title = StringsR.cloud_gallery_add_to_album,
            onClick = { callback.invoke(BottomBar.Action.IN_ALBUM) }
        )
    }
}

/**
 * Always-enabled tab: a 28dp icon, a 2dp gap and a caption, so 30dp sits above the text, the same
 * as the 24dp icon plus 4dp gap in SelectionBottomTab.
 */
@Composable
private fun NewSelectionBottomTab(
    modifier: Modifier,
    icon: ImageVector,
    title: Int,
    onClick: () -> Unit = {},
) {
    // Clipping before clickable rounds the tap ripple to the 8dp corners; the ripple is bounded,
    // so it never spreads past the tab.
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(8.dp))
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = ripple(
                    bounded = true,
                    color = LocalCloudColors.current.icons.secondaryThemed,
                ),
                onClick = { onClick() }
            ),
    ) {
        // The icon has no content description because the caption below already names the action;
        // its colour is the primary icon colour, not a themed one.
        Icon(
            icon,
            contentDescription = null,
            modifier = Modifier
                .wrapContentWidth()
                .height(28.dp)
                .align(Alignment.CenterHorizontally),
            LocalCloudColors.current.icons.primary
        )
        Spacer(Modifier.height(2.dp))
        Text(
            text = stringResource(title),
            modifier = Modifier.align(Alignment.CenterHorizontally),
            color = LocalCloudColors.current.text.secondary,
            style = LocalCloudTextStyles.current.caption
        )
    }
}

/**
 * Tab whose look and tap handling follow isSelected; title is a string resource id resolved with
 * stringResource, and isSelected defaults to false, so a tab built without it is disabled.
 */
@Composable
private fun SelectionBottomTab(
    modifier: Modifier,
    icon: ImageVector,
    title: Int,
    isSelected: Boolean = false,
    onClick: () -> Unit = {},
) {
    // Selected tabs use the main themed colour for the icon; otherwise the icon uses the secondary
    // themed icon colour.
    val color = if (isSelected) LocalCloudColors.current.icons.mainThemed else LocalCloudColors.current.icons.secondaryThemed
    // When not selected the caption takes the icon palette's secondary themed colour, so icon and
    // text share one tint; when selected it uses the text palette's main themed colour.
    val textColor = if (isSelected) LocalCloudColors.current.text.mainThemed else LocalCloudColors.current.icons.secondaryThemed
    // The ripple colour stays the secondary themed icon colour whether or not the tab is selected.
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(8.dp))
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = ripple(
                    bounded = true,
                    color = LocalCloudColors.current.icons.secondaryThemed,
                ),
                enabled = isSelected,
                onClick = { onClick() },
            ),
    ) {
        // The icon is 24dp high and centred horizontally inside the weighted column;
        // wrapContentWidth lets it keep its own width.
        Icon(
            icon,
            contentDescription = null,
            modifier = Modifier
                .wrapContentWidth()
                .height(24.dp)
                .align(Alignment.CenterHorizontally),
            color
        )
        // A 4dp gap here keeps the caption at the same height as in the 28dp tab: 24 plus 4 equals
        // 28 plus 2.
        Spacer(Modifier.height(4.dp))
        Text(
            text = stringResource(title),
            modifier = Modifier.align(Alignment.CenterHorizontally),
            color = textColor,
            style = LocalCloudTextStyles.current.caption
        )
    }
}
