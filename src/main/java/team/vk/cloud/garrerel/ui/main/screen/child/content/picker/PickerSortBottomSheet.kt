/*
 * Shows a bottom sheet that lets the user pick one of three sort orders for the picker.
 * PickerSortBottomSheet wraps the content in a titled CloudActionSheet, SheetContent draws a
 * rounded card, and SortOptionsGroup fills it with one row per option. The current choice comes in
 * as selectedOption and leaves only through onOptionClick, so the caller owns the selection and
 * must pass the new value back for the check mark to move.
 */
package team.vk.cloud.garrerel.ui.main.screen.child.content.picker

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import app.cloud.colors.LocalCloudColors
import app.ui.components.VkUiCellBody
import app.branetix.icons.Check20

import strings.CleanupStrings

import ru.pelraro.cloud.uikit.cloudui.compose.components.CloudActionSheet
import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.VkUiIcons

import team.vk.cloud.garrerel.entity.PickerSortOption

/**
 * The sheet keeps no state of its own: the sheet state, the selected option and both callbacks
 * come from the caller, and dismissal is left entirely to onDismiss.
 */
@Composable
fun PickerSortBottomSheet(
    sheetState: SheetState,
    selectedOption: PickerSortOption,
    onOptionClick: (PickerSortOption) -> Unit,
    onDismiss: () -> Unit,
) {
    CloudActionSheet(
        title = stringResource(CleanupStrings.sortSheetTitle),
        sheetState = sheetState,
        onDismiss = onDismiss,
    ) {
        // SheetContent is declared as a ColumnScope extension, so it can only be called here
        // because the CloudActionSheet content lambda provides that receiver.
        SheetContent(selectedOption = selectedOption, onOptionClick = onOptionClick)
    }
}

@Composable
private fun ColumnScope.SheetContent(
    selectedOption: PickerSortOption,
    onOptionClick: (PickerSortOption) -> Unit,
) {
    // The options sit on a primary-surface card with 12dp rounded corners and 4dp of vertical
    // padding above the first row and below the last.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(
                color = LocalCloudColors.current.surfaces.primary,
                shape = RoundedCornerShape(12.dp),
            )
            .padding(vertical = 4.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        SortOptionsGroup(selectedOption = selectedOption, onOptionClick = onOptionClick)
    }
}

@Composable
private fun ColumnScope.SortOptionsGroup(
    selectedOption: PickerSortOption,
    onOptionClick: (PickerSortOption) -> Unit,
) {
    // Each row marks itself selected by comparing selectedOption with its own constant, so at most
    // one row shows the check. For example, HEAVY_FIRST gives false, false, true and marks only
    // the third row.
    SortOptionRow(
        label = stringResource(CleanupStrings.sortNewFirst),
        isSelected = selectedOption == PickerSortOption.NEW_FIRST,
        selectedTag = "CleanupPickerTestTags.SORT_OPTION_NEW_FIRST_SELECTED",
        onClick = { onOptionClick(PickerSortOption.NEW_FIRST) },
    )
    SortOptionRow(
        label = stringResource(CleanupStrings.sortOldFirst),
        isSelected = selectedOption == PickerSortOption.OLD_FIRST,
        selectedTag = "CleanupPickerTestTags.SORT_OPTION_OLD_FIRST_SELECTED",
        onClick = { onOptionClick(PickerSortOption.OLD_FIRST) },
    )
    SortOptionRow(
        label = stringResource(CleanupStrings.sortHeavyFirst),
        isSelected = selectedOption == PickerSortOption.HEAVY_FIRST,
        selectedTag = "CleanupPickerTestTags.SORT_OPTION_HEAVY_FIRST_SELECTED",
        onClick = { onOptionClick(PickerSortOption.HEAVY_FIRST) },
    )
}

@Composable
private fun SortOptionRow(
    label: String,
    isSelected: Boolean,
    selectedTag: String,
    onClick: () -> Unit,
) {
    // The check icon, and its test tag, exist only on the selected row, so a test can find the
    // selection by looking for that tag.
    VkUiCellBody(
        text = label,
        textColor = LocalCloudColors.current.textColors.primary,
        rightContent = if (isSelected) {
            {
                Icon(
                    imageVector = VkUiIcons.Outlined.Check20,
                    contentDescription = null,
                    modifier = Modifier
                        .size(28.dp)
                        .testTag(selectedTag),
                    tint = LocalCloudColors.current.iconColors.tint,
                )
            }
        } else {
            // Passing null leaves unselected rows with no trailing content at all, not an empty
            // slot.
            null
        },
        onClick = {
            // Clicking the already selected option does nothing.
            if (!isSelected) onClick()
        },
    )
}
