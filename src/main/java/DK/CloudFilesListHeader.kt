/*
 * Draws the single-row header above a files list: a tappable sort label at the start, and a square
 * view-mode toggle at the end. The sort label shows the selected option's title with a small sort
 * glyph. The composable keeps no state. The caller supplies the selected sort and the grid flag,
 * gets taps through the two callbacks, and recomposes the header with new values.
 */
package DK

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import app.cloud.colors.LocalCloudColors

import icons.EmptyStateIcons

import theme.textstyles.LocalCloudTextStyles

import team.vk.cloud.filetab.ui.components.sheet.FilesSortOption

/**
 * Square tap target for the view-mode toggle; the centred 24.dp icon leaves (36 - 24) / 2 = 6.dp
 * on each side.
 */
private val ViewModeButtonSize = 36.dp

private val ViewModeIconSize = 24.dp

private val SortIconSize = 16.dp

@Composable
fun CloudFilesListHeader(
    selectedSort: FilesSortOption,
    onSortClick: () -> Unit,
    isGridView: Boolean,
    onToggleViewMode: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // SpaceBetween pins the sort control to the start and the toggle to the end of the full-width
    // row, whatever the title length.
    Row(
        modifier = modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically
    ) {
        // Clip comes before clickable so the ripple stays inside the 8.dp rounded corners. Padding
        // comes after clickable so the 3.dp vertical inset is still part of the tap area. The test
        // tag lets UI tests find this control.
        Row(
            modifier = Modifier
                .clip(RoundedCornerShape(8.dp))
                .clickable(onClick = onSortClick)
                .padding(vertical = 3.dp)
                .testTag("cloud_files_sort_button"),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Long titles are cut to one line with an ellipsis instead of wrapping, so the header
            // keeps a fixed height.
            Text(
                text = stringResource(selectedSort.titleRes),
                color = (LocalCloudColors.current.text.primary),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = (LocalCloudTextStyles.current.body),
            )

            Icon(
                imageVector = ImageVector.vectorResource(EmptyStateIcons.sortIcon),
                contentDescription = null,
                modifier = Modifier.size(SortIconSize),
                tint = LocalCloudColors.current.icon.secondary,
            )
        }

        Box(
            modifier = Modifier
                .size(ViewModeButtonSize)
                .clip(RoundedCornerShape(8.dp))
                .clickable(onClick = onToggleViewMode)
                .testTag("cloud_files_view_mode_button"),
            contentAlignment = Alignment.Center,
        ) {
            // Shows the grid icon when isGridView is true and the list icon otherwise; the
            // callback decides the new mode.
            Icon(
                imageVector = ImageVector.vectorResource(
                    if (isGridView) EmptyStateIcons.viewModeGridIcon else EmptyStateIcons.viewModeListIcon,
                ),
                contentDescription = null,
                modifier = Modifier.size(ViewModeIconSize),
                tint = LocalCloudColors.current.icon.secondary,
            )
        }
    }
}
