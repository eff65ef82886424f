/*
 * Draws one filter block as a rounded, themed card containing a one-line header with the block's
 * title, one FilterItem per filter in list order, and a small bottom gap. Clicks are not handled
 * here. The callback goes to every FilterItem along with that filter's index and the block's type.
 */
package vk.search.torlevan.cloud.ui.compose.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.ui.theme2.LocalSearchColors
import search.filters2.FilterBlock
import search.filters.blockTypeTag
import ru.pelraro.cloud.uikit.compose.theme.textstyles.LocalCloudTextStyles
import vk.search.torlevan.cloud.ui.models.FilterBlockType
import vk.search.torlevan.cloud.utils.getHeaderTitle

@Composable
fun FiltersBlock(
    modifier: Modifier,
    filtersBlock: FilterBlock,
    onFilterClicked: (FilterBlock.Filter, Int, FilterBlockType) -> Unit
) {
    // Padding is applied before background, so the 8dp/4dp acts as an outer margin and the rounded
    // card is drawn inside it. The test tag comes from the block type, so tests can locate a block
    // by its type.
    Column(
        modifier = modifier
            .padding(horizontal = 8.dp, vertical = 4.dp)
            .background(LocalSearchColors.current.backgrounds.filtersBlock, RoundedCornerShape(CornerSize(12.dp)))
            .testTag(blockTypeTag(filtersBlock.type))
    ) {
        FilterHeader(filtersBlock)

        filtersBlock.filters.forEachIndexed { index, filter ->
            FilterItem(index, filter, onFilterClicked, filtersBlock.type)
        }

        // Adds 4dp inside the card below the last filter. With an empty filter list the card holds
        // only the header and this gap.
        Spacer(Modifier.fillMaxWidth().height(4.dp))
    }
}

@Composable
private fun FilterHeader(filtersBlock: FilterBlock) {
    // Long titles are cut to one line with an ellipsis instead of wrapping, so the header height
    // stays fixed.
    Text(
        text = filtersBlock.getHeaderTitle(),
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 18.dp),
        overflow = TextOverflow.Ellipsis,
        softWrap = false,
        maxLines = 1,
        style = LocalCloudTextStyles.current.filterHeader
    )
}
