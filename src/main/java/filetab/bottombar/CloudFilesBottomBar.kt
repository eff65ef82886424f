/*
 * Draws a five-slot action bar for a file list and reports each tap as a CloudFilesBottomBarAction
 * through one callback. CloudFilesBottomBar lays out equal-width BottomBarTab items in a Row. Each
 * tab gets its own enabled flag, which sets both its colours and whether it accepts clicks. The
 * share slot needs both the download and share flags, while the other four follow
 * isDownloadEnabled alone. The last slot shows either the more or the copy action, chosen by
 * showMoreAction.
 */
package filetab.bottombar

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import app.cloud.colors.LocalCloudColors
import res.EmptyStateIcons
import res.EmptyStateStrings
import team.vk.cloud.filetab.ui.components.bottombar.CloudFilesBottomBarAction
import theme.textstyles.LocalCloudTextStyles
import uikit.compose.Border
import uikit.compose.drawBorders

/**
 * This is a minimum height, so taller tab content, such as a larger font scale, can make the bar
 * grow.
 */
private val BottomBarHeight = 48.dp
private val IconSize = 28.dp
/**
 * GradientStop is used both as the top border stroke width and as the matching top padding, so tab
 * content starts below the 0.7 dp line instead of under it.
 */
private val GradientStop = 0.7.dp

/**
 * Draws one icon above a one-line caption. The selected parameter acts as an enabled state: when
 * false, the tab uses inactive and secondary colours and clickable is disabled, so onClick never
 * fires.
 */
@Composable
private fun BottomBarTab(
    iconRes: Int,
    textRes: Int,
    selected: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    // Icon and caption colours come from the same flag, so the two always switch together.
    val iconColor = if (selected) {
        LocalCloudColors.current.icons.active
    } else {
        LocalCloudColors.current.icons.inactive
    }
    val textColor = if (selected) {
        LocalCloudColors.current.text.primary
    } else {
        LocalCloudColors.current.text.secondary
    }

    // The clip comes before clickable, so the bounded ripple stays inside the 8 dp rounded
    // corners. The top padding comes after clickable, so the padded strip is still part of the tap
    // target.
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(8.dp))
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = ripple(bounded = true, color = LocalCloudColors.current.icons.inactive),
                enabled = selected,
                onClick = onClick,
            )
            .padding(top = 4.dp),
        verticalArrangement = Arrangement.spacedBy(2.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The icon has no content description because the caption below gives the visible label.
        Icon(
            imageVector = ImageVector.vectorResource(iconRes),
            contentDescription = null,
            modifier = Modifier
                .size(IconSize),
            tint = iconColor,
        )
        // With maxLines = 1, a long translated label is cut off rather than wrapped, so every tab
        // keeps the same height.
        Text(
            text = stringResource(textRes),
            color = textColor,
            maxLines = 1,
            style = LocalCloudTextStyles.current.caption,
        )
    }
}


/**
 * onAction defaults to a no-op, so a caller that leaves it out gets a bar that renders but reports
 * nothing.
 */
@Composable
fun CloudFilesBottomBar(
    showMoreAction: Boolean,
    modifier: Modifier = Modifier,
    isDownloadEnabled: Boolean = true,
    isShareEnabled: Boolean = true,
    onAction: (CloudFilesBottomBarAction) -> Unit = {},
) {
    // Share needs both flags. For example, with isDownloadEnabled = false and isShareEnabled =
    // true, the share tab is still disabled.
    val isShareTabEnabled = isDownloadEnabled && isShareEnabled

    // The background and top border cover the full width before any padding is applied. The
    // minimum height is measured from below the border line.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(LocalCloudColors.current.background.primary)
            .drawBorders(
                top = Border(
                    strokeWidth = GradientStop,
                    color = LocalCloudColors.current.border.divider,
                ),
            )
            .padding(top = GradientStop)
            // Consumes taps so they don't fall through to the content below the bar
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = {},
            )
            .heightIn(min = BottomBarHeight)
            .padding(horizontal = 4.dp)
            .testTag("cloud_files_bottom_bar"),
    ) {
        // Each tab uses weight(1f), so all five slots split the bar width equally. The test tags
        // identify each slot for UI tests.
        BottomBarTab(
            iconRes = EmptyStateIcons.share,
            textRes = EmptyStateStrings.share,
            selected = isShareTabEnabled,
            modifier = Modifier
                .weight(1f)
                .testTag("cloud_files_bottom_bar_share"),
            onClick = { onAction(CloudFilesBottomBarAction.SHARE) },
        )
        BottomBarTab(
            iconRes = EmptyStateIcons.download,
            textRes = EmptyStateStrings.download,
            selected = isDownloadEnabled,
            modifier = Modifier
                .weight(1f)
                .testTag("cloud_files_bottom_bar_download"),
            onClick = { onAction(CloudFilesBottomBarAction.DOWNLOAD) },
        )
        // Move, delete and the fifth slot follow isDownloadEnabled only, so isShareEnabled has no
        // effect on them.
        BottomBarTab(
            iconRes = EmptyStateIcons.move,
            textRes = EmptyStateStrings.move,
            selected = isDownloadEnabled,
            modifier = Modifier
                .weight(1f)
                .testTag("cloud_files_bottom_bar_move"),
            onClick = { onAction(CloudFilesBottomBarAction.MOVE) },
        )
        BottomBarTab(
            iconRes = EmptyStateIcons.delete,
            textRes = EmptyStateStrings.delete,
            selected = isDownloadEnabled,
            modifier = Modifier
                .weight(1f)
                .testTag("cloud_files_bottom_bar_delete"),
            onClick = { onAction(CloudFilesBottomBarAction.DELETE) },
        )

        // Exactly one of more or copy is composed, so the bar always holds five tabs and the equal
        // weights stay intact.
        if (showMoreAction) {
            BottomBarTab(
                iconRes = EmptyStateIcons.more,
                textRes = EmptyStateStrings.more,
                selected = isDownloadEnabled,
                modifier = Modifier
                    .weight(1f)
                    .testTag("cloud_files_bottom_bar_more"),
                onClick = { onAction(CloudFilesBottomBarAction.MORE) },
            )
        } else {
            BottomBarTab(
                iconRes = EmptyStateIcons.copy,
                textRes = EmptyStateStrings.copy,
                selected = isDownloadEnabled,
                modifier = Modifier
                    .weight(1f)
                    .testTag("cloud_files_bottom_bar_copy"),
                onClick = { onAction(CloudFilesBottomBarAction.COPY) },
            )
        }
    }
}
