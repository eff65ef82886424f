/*
 * Renders one row of a filter list: a leading icon, a one-line label and, when the filter is
 * selected, a trailing check mark. A tap anywhere on the row goes through onFilterClick. That
 * function passes the filter, its index and the block type to the caller only if the filter is
 * enabled and not already selected. The item's own flags decide both what is drawn and whether the
 * tap counts. This row does not change them.
 */
package vk.search.torlevan.cloud.ui.compose.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import search.filters2.FilterBlock
import app.resourceids.Drawables
import app.ui.theme2.LocalSearchColors
import ru.pelraro.cloud.uikit.compose.theme.textstyles.LocalCloudTextStyles
import vk.search.torlevan.cloud.ui.models.FilterBlockType

@Composable
fun FilterItem(
    index: Int,
    item: FilterBlock.Filter,
    onFilterClicked: (FilterBlock.Filter, Int, FilterBlockType) -> Unit,
    type: FilterBlockType,
) {
    // Padding comes before clickable, so the 2 dp gap above and below is not a tap target.
    // requiredHeight fixes the row at 48 dp even if the parent offers a different height.
    Row(
        modifier = Modifier
            .padding(vertical = 2f.dp)
            .fillMaxWidth()
            .requiredHeight(48f.dp)
            .clickable(
                onClick = {
                    onFilterClick(
                        item = item,
                        onFilterClicked = onFilterClicked,
                        index = index,
                        type = type
                    )
                }
            ),
        verticalAlignment = Alignment.Top,
    ) {
        // The 12 dp vertical padding around the 24 dp icon adds up to 48 dp, which fills the row
        // height exactly. Because of this, the Top alignment of the Row still leaves the icon
        // centered.
        Icon(
            modifier = Modifier
                .padding(16f.dp, 12f.dp)
                .requiredSize(24f.dp),
            painter = painterResource(id = item.iconResId),
            contentDescription = null,
            tint = LocalSearchColors.current.text.colorTextPrimaryNew
        )
        // weight(1f) gives the label all the width left after the icons. A long label is cut to
        // one line with an ellipsis instead of pushing the check mark off the row.
        Text(
            modifier = Modifier
                .weight(1f)
                .align(Alignment.CenterVertically)
                .padding(vertical = 13f.dp),
            text = stringResource(id = item.textResId),
            style = LocalCloudTextStyles.current.body,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )

        // The trailing mark appears only for the selected filter. Unselected rows leave that space
        // empty, so the label can use the extra width.
        if (item.isSelected) {
            Icon(
                modifier = Modifier
                    .padding(16f.dp, 12f.dp)
                    .size(24f.dp),
                painter = painterResource(id = Drawables.selectedMark),
                contentDescription = null,
                tint = LocalSearchColors.current.main.colorAccent
            )
        }
    }

}

private fun onFilterClick(
    item: FilterBlock.Filter,
    onFilterClicked: (FilterBlock.Filter, Int, FilterBlockType) -> Unit,
    index: Int,
    type: FilterBlockType
) {
    // Taps on a disabled filter or on the filter that is already selected are ignored. Re-tapping
    // the current choice therefore never calls onFilterClicked.
    if (item.isEnabled && !item.isSelected) {
        onFilterClicked(item, index, type)
    }
}
