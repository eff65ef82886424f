/*
 * Shows a dark modal bottom sheet of video actions and reports the tapped action to the caller as
 * a resource id. VideoOptions creates a fully expanding sheet state, asks it to show once, and
 * composes the sheet only while that state is not hidden. VideoOptionsSheet passes the state,
 * title, subtitle and dismiss callback to CloudActionSheet, whose body holds two rounded cell
 * groups: editing and saving actions first, then an info action. Every cell calls the same
 * onSelect with its own R.id value, so the caller tells actions apart by that id alone.
 */
package ru.pelraro.cloud.video.ui.imageviewer.options

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.SheetState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.cloud.colors.LocalCloudColors
import theme2.AppTheme
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import ru.pelraro.cloud.R
import ru.pelraro.cloud.uikit.cloudui.compose.components.CloudActionSheet
import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.VkUiIcons
import vkuicells.VkUiCellWithIcons
import vkuicells.VkUiCellWithStringId
import vkuiicons.InfoIcon
import vkuiicons.MuteIcon
import vkuiicons.ReverseIcon
import vkuiicons.TrimIcon

/**
 * No-op defaults let VideoOptions be called without handlers; a tap or dismissal then does
 * nothing.
 */
private fun ignoreIndex(index: Int) = Unit
private fun ignoreClick() = Unit

@Composable
fun VideoOptions(
    title: String = "",
    subtitle: String = "",
    onSelect: (Int) -> Unit = ::ignoreIndex,
    onDismiss: () -> Unit = ::ignoreClick,
) {
    // With skipPartiallyExpanded set to true, show() opens the sheet straight to full height with
    // no half-height stop.
    val sheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true
    )

    // The sheet state starts hidden, so this branch draws nothing until the show() call in the
    // effect below changes the state.
    if (sheetState.isVisible) {
        AppTheme(true) {
            VideoOptionsSheet(
                title = title,
                subtitle = subtitle,
                sheetState = sheetState,
                onDismiss = onDismiss,
                onSelect = onSelect,
            )
        }
    }

    // Open the sheet once when first composed
    LaunchedEffect(Unit) {
        sheetState.show()
    }
}

@Composable
private fun VideoOptionsSheet(
    title: String,
    subtitle: String,
    sheetState: SheetState,
    onDismiss: () -> Unit,
    onSelect: (Int) -> Unit,
) {
    // The header content above the title comes from VideoOptionsSingletons rather than being built
    // here.
    CloudActionSheet(
        title = title,
        subtitle = subtitle,
        topContent = VideoOptionsSingletons.actionSheetIconContent,
        sheetState = sheetState,
        onDismiss = onDismiss,
        content = {
            SheetActions(onSelect = onSelect)
        }
    )
}

@Composable
private fun ColumnScope.SheetActions(onSelect: (Int) -> Unit) {
    // The status and navigation bar colours are reapplied each time SheetActions recomposes.
    // darkIcons = false gives light bar icons to suit the dark sheet.
    val systemUiController = rememberSystemUiController()
    systemUiController.setStatusBarColor(
        color = LocalCloudColors.current.system.statusBar,
        darkIcons = false
    )
    systemUiController.setNavigationBarColor(
        color = LocalCloudColors.current.background.navigationBar,
        darkIcons = false,
    )
    // Both groups use the same card styling: full width, the cellGroup background with 12dp
    // rounded corners, and 4dp vertical inner padding. The 8dp spacer between them separates the
    // two cards.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(
                color = LocalCloudColors.current.background.cellGroup,
                shape = RoundedCornerShape(12.dp)
            )
            .padding(vertical = 4.dp)
    ) {
        CellGroupActions(onSelect = onSelect)
    }
    Spacer(modifier = Modifier.height(8.dp))
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(
                color = LocalCloudColors.current.background.cellGroup,
                shape = RoundedCornerShape(12.dp)
            )
            .padding(vertical = 4.dp)
    ) {
        ExtraCellGroup(onSelect = onSelect)
    }
}

@Composable
private fun ColumnScope.CellGroupActions(onSelect: (Int) -> Unit) {
    VkUiCellWithIcons(
        title = stringResource(R.string.image_viewer_video_actions_trim_and_save_title),
        icon = VkUiIcons.Outlined.TrimIcon,
        iconTint = LocalCloudColors.current.icon.primary,
        isDarkMode = true,
    ) {
        // Each cell's click lambda forwards a different R.id. Adding an action therefore needs a
        // new id that the caller of onSelect also handles.
        onSelect(R.id.trim_and_save)
    }

    VkUiCellWithIcons(
        title = stringResource(R.string.image_viewer_video_actions_mute_title),
        icon = VkUiIcons.Outlined.MuteIcon,
        iconTint = LocalCloudColors.current.icon.primary,
        isDarkMode = true,
    ) {
        onSelect(R.id.mute)
    }

    // This cell reuses MuteIcon from the mute cell, so only its title and the id it sends differ.
    VkUiCellWithIcons(
        title = stringResource(R.string.image_viewer_video_actions_mute_and_save_title),
        icon = VkUiIcons.Outlined.MuteIcon,
        iconTint = LocalCloudColors.current.icon.primary,
        isDarkMode = true,
    ) {
        onSelect(R.id.mute_and_save)
    }

    // Unlike its neighbours, this cell takes a string resource id and a drawable id rather than a
    // resolved title and a VkUiIcons vector.
    VkUiCellWithStringId(
        stringId = R.string.image_viewer_video_actions_save_every_second_title,
        iconId = R.drawable.ic_every_frame,
        iconTint = LocalCloudColors.current.icon.primary,
        isDarkMode = true,
    ) {
        onSelect(R.id.save_every_second)
    }

    VkUiCellWithIcons(
        title = stringResource(R.string.image_viewer_video_actions_reverse_and_save_title),
        icon = VkUiIcons.Outlined.ReverseIcon,
        iconTint = LocalCloudColors.current.icon.primary,
        isDarkMode = true,
    ) {
        onSelect(R.id.reverse_and_save)
    }
}

@Composable
private fun ColumnScope.ExtraCellGroup(onSelect: (Int) -> Unit) {
    // The info cell uses the secondary icon tint, while the cells in the first group use primary.
    VkUiCellWithIcons(
        title = stringResource(R.string.image_viewer_video_actions_info_title),
        icon = VkUiIcons.Outlined.InfoIcon,
        iconTint = LocalCloudColors.current.icon.secondary,
        isDarkMode = true,
    ) {
        onSelect(R.id.info)
    }
}
