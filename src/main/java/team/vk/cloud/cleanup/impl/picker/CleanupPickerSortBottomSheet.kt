/*
 * Shows a modal bottom sheet over the picker screen where the user picks one SortOption, under a
 * title header with a close button. CleanupPickerSortBottomSheet wraps the caller's screen content
 * in ModalBottomSheetLayout and passes the sheet body to CleanupPickerSortSheetContent, which
 * draws one CleanupPickerSortOptionRow per enum entry. State is hoisted: the caller owns
 * sheetState and selectedOption. The sheet only reports taps through onOptionClick and onDismiss,
 * and never hides itself or changes the selection. Swipe gestures are turned off, so the close
 * button is the sheet's own way out.
 */
package team.vk.cloud.cleanup.impl.picker

import app.cleanup.typography.LocalCleanupColors
import app.cleanup.typography.LocalCleanupTypography
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.resources.StringIds
import icons.Icons
import icons.Dismiss
import icons.Done
import team.vk.cloud.cleanup.impl.picker.CleanupPickerContract.SortOption

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun CleanupPickerSortBottomSheet(
    sheetState: ModalBottomSheetState,
    title: String,
    selectedOption: SortOption,
    onOptionClick: (SortOption) -> Unit,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    val colors = LocalCleanupColors.current
    // sheetGesturesEnabled is false, so dragging cannot hide the sheet; only the caller, reacting
    // to onDismiss or onOptionClick, can change sheetState.
    ModalBottomSheetLayout(
        sheetContent = {
            CleanupPickerSortSheetContent(
                title = title,
                selectedOption = selectedOption,
                onOptionClick = onOptionClick,
                onDismiss = onDismiss,
            )
        },
        sheetState = sheetState,
        sheetShape = SheetShape,
        sheetBackgroundColor = colors.sheetBackground,
        sheetContentColor = colors.primaryText,
        sheetElevation = 0.dp,
        scrimColor = colors.scrim,
        sheetGesturesEnabled = false,
        modifier = modifier,
        content = content,
    )
}

@Composable
private fun CleanupPickerSortSheetContent(
    title: String,
    selectedOption: SortOption,
    onOptionClick: (SortOption) -> Unit,
    onDismiss: () -> Unit,
) {
    val colors = LocalCleanupColors.current
    val typography = LocalCleanupTypography.current

    // navigationBarsPadding keeps the last row above the system navigation bar, and this body
    // paints colors.surface over the sheetBackground color given to ModalBottomSheetLayout.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(colors.surface)
            .navigationBarsPadding()
            .padding(bottom = 12.dp)
            .testTag("cleanup_picker_sort_sheet")
    ) {
        // Header
        Box(modifier = Modifier.fillMaxWidth()) {
            // The end padding of 56.dp equals the close button's 16 + 24 + 16 (padding, icon,
            // padding), so a long title ellipsizes before it reaches the icon.
            Text(
                text = title,
                color = colors.primaryText,
                style = typography.categoryTitle,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                modifier = Modifier.padding(start = 16.dp, end = 56.dp, top = 16.dp, bottom = 16.dp),
            )
            // clickable comes before padding, so the whole 56.dp square takes the tap, not just
            // the 24.dp icon.
            Box(
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .clickable(onClick = onDismiss)
                    .padding(16.dp),
            ) {
                Icon(
                    imageVector = Icons.Dismiss,
                    contentDescription = stringResource(StringIds.close),
                    tint = colors.icon,
                    modifier = Modifier.size(24.dp),
                )
            }
        }

        // Radio list
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 8.dp)
                .clip(ScanShape)
                .background(colors.sectionBackground)
                .padding(vertical = 4.dp),
        ) {
            // Rows follow enum declaration order, so reordering SortOption reorders the list;
            // exactly one row equals selectedOption and shows the check mark.
            SortOption.entries.forEach { option ->
                CleanupPickerSortOptionRow(
                    option = option,
                    selected = option == selectedOption,
                    onClick = { onOptionClick(option) },
                )
            }
        }
    }
}

@Composable
private fun CleanupPickerSortOptionRow(
    option: SortOption,
    selected: Boolean,
    onClick: () -> Unit,
) {
    val colors = LocalCleanupColors.current
    val typography = LocalCleanupTypography.current
    // The row is not clickable when selected, so tapping the current option sends no callback.
    // clickable comes before padding, so the touch area and ripple cover the full row, which is at
    // least 44.dp tall.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .defaultMinSize(minHeight = 44.dp)
            .clickable(
                enabled = !selected,
                onClick = onClick,
            )
            .padding(horizontal = 16.dp, vertical = 10.dp)
            .testTag(option.testTag()),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = stringResource(option.titleRes()),
            color = colors.primaryText,
            style = typography.permissionsSubtitle,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            modifier = Modifier.weight(1f),
        )
        if (selected) {
            // The icon is drawn only on the selected row, so its test tag appears exactly once in
            // the sheet; it has no content description.
            Icon(
                imageVector = Icons.Done,
                contentDescription = null,
                tint = colors.accent,
                modifier = Modifier
                    .size(24.dp)
                    .testTag("cleanup_picker_sort_option_selected"),
            )
        }
    }
}

/**
 * Only the top corners are rounded, because the sheet rises from the bottom edge; ScanShape clips
 * the option list on all four corners.
 */
private val SheetShape = RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp)
private val ScanShape = RoundedCornerShape(16.dp)

/**
 * These when expressions are exhaustive over SortOption, so adding an entry fails to compile until
 * it gets a title string here and a test tag below.
 */
private fun SortOption.titleRes(): Int = when (this) {
    SortOption.NEW_FIRST -> StringIds.sortNewFirst
    SortOption.OLD_FIRST -> StringIds.sortOldFirst
    SortOption.HEAVY_FIRST -> StringIds.sortHeavyFirst
}

private fun SortOption.testTag(): String = when (this) {
    SortOption.NEW_FIRST -> "cleanup_picker_sort_new_first"
    SortOption.OLD_FIRST -> "cleanup_picker_sort_old_first"
    SortOption.HEAVY_FIRST -> "cleanup_picker_sort_heavy_first"
}
