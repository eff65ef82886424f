/*
 * Renders a sort-order picker inside FilesActionSheet. The public entry point passes title,
 * visibility and paddings, and its content lambda builds a card in which each FilesSortOption
 * entry becomes a clickable row. The composable holds no state of its own: which row is marked
 * comes only from the selected argument on each composition, so the caller must update selected
 * after onSelect for the check mark to move. Each row click wraps onSelect in the sheet's
 * hideAndRun, so whether and when onSelect runs is decided by that callback.
 */
package team.vk.cloud.filetab.ui.components.sheet

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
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
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import app.cloud.colors.LocalCloudColors
import ru.pelraro.cloud.uikit.compose.theme.textstyles.LocalCloudTextStyles

import resources.EmptyStateIcons
import resources.EmptyStateStrings

/**
 * Only a floor for row height, through defaultMinSize, so a row can still grow with larger text.
 */
private val ROW_HEIGHT: Dp = 44.dp
/**
 * Shared by the leading option icon and the trailing check mark so both render at the same size.
 */
private val ICON_SIZE: Dp = 24.dp

/**
 * Bottom-sheet picker rendering one row per [FilesSortOption] and marking [selected].
 * Tapping a row passes the chosen option to [onSelect] through the sheet's hideAndRun;
 * [onDismiss] is handed to the sheet as its dismissal callback.
 */
@Composable
public fun CloudFilesSortSheet(
    show: Boolean,
    selected: FilesSortOption,
    onSelect: (FilesSortOption) -> Unit,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The content lambda receives the sheet's hideAndRun and forwards it unchanged to every row.
    FilesActionSheet(
        title = stringResource(EmptyStateStrings.sortSheetTitle),
        isVisible = show,
        modifier = modifier,
        headerPadding = PaddingValues(start = 16.dp, top = 6.dp, end = 4.dp, bottom = 6.dp),
        closeButtonPadding = PaddingValues(top = 2.dp, end = 4.dp),
        onClose = onDismiss,
        content = { hideAndRun -> sheetContent(selected, onSelect, hideAndRun) },
    )
}

/**
 * Declared on ColumnScope to fit the sheet's content lambda, which gives hideAndRun as its only
 * argument.
 */
@Composable
private fun ColumnScope.sheetContent(
    selected: FilesSortOption,
    onSelect: (FilesSortOption) -> Unit,
    hideAndRun: (() -> Unit) -> Unit,
) {
    // Rounded card holding the options, inset from the sheet edges.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 8.dp, end = 8.dp, bottom = 8.dp)
            .clip(RoundedCornerShape(16.dp))
            .background(LocalCloudColors.current.background.card)
            .padding(vertical = 4.dp),
    ) {
        // Rows follow the declaration order of the enum's entries, and a new constant adds a row.
        // Exactly one row is marked because selection is equality with the non-null selected. For
        // example, with three entries and the second passed as selected, only the second row gets
        // isSelected = true.
        FilesSortOption.entries.forEach { option ->
            SortOptionCell(
                option = option,
                isSelected = option == selected,
                onClick = { hideAndRun { onSelect(option) } },
            )
        }
    }
}

@Composable
private fun SortOptionCell(
    option: FilesSortOption,
    isSelected: Boolean,
    onClick: () -> Unit,
) {
    // clickable comes before the inner padding, so the padded area is also tappable. semantics
    // exposes the selection state to accessibility services and to tests that find rows by the
    // shared tag.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .defaultMinSize(minHeight = ROW_HEIGHT)
            .clickable(onClick = onClick)
            .testTag("cloud_files_sort_option")
            .semantics { this.selected = isSelected }
            .padding(horizontal = 16.dp, vertical = 6.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Decorative, so it has no description, and the title text carries the meaning.
        Icon(
            imageVector = ImageVector.vectorResource(option.iconRes),
            contentDescription = null,
            modifier = Modifier.size(ICON_SIZE),
            tint = LocalCloudColors.current.icon.primary,
        )
        // weight(1f) lets the title fill the remaining width and pushes the check mark to the end.
        // Long titles are cut to one line with an ellipsis.
        Text(
            text = stringResource(option.titleRes),
            modifier = Modifier.weight(1f),
            color = LocalCloudColors.current.text.primary,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = LocalCloudTextStyles.current.body.copy(fontWeight = FontWeight.Normal),
        )
        // The mark is only visual, because the selected state is already reported through
        // semantics on the row.
        if (isSelected) {
            Icon(
                imageVector = ImageVector.vectorResource(EmptyStateIcons.selectedMark),
                contentDescription = null,
                modifier = Modifier.size(ICON_SIZE),
                tint = LocalCloudColors.current.icon.accent,
            )
        }
    }
}
