/*
 * Draws one search result as a clickable row, with a 40dp rounded image followed by a subtitle
 * that fills the rest of the width. The image source depends on the result type. Categories load a
 * bitmap from a URL, while other types load by node id and show a placeholder drawable chosen from
 * the document count. That drawable comes from the module provider read from a composition local.
 * The compact flag changes only the row padding.
 */
package vk.search.torlevan.cloud.ui.compose.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import ru.pelraro.cloud.uikit.compose.theme.textstyles.LocalCloudTextStyles
import app.torlevan.di.TorlevanModuleProvider
import vk.search.torlevan.cloud.domain.models.SearchResultUi
import vk.search.torlevan.cloud.utils.getDocumentCount
import vk.search.torlevan.cloud.utils.getResultId
import vk.search.torlevan.cloud.utils.getResultType
import vk.search.torlevan.cloud.utils.getSubtitle
import vk.search.torlevan.cloud.utils.getText

@Composable
fun ResultObject(
    item: SearchResultUi,
    onItemClicked: (SearchResultUi, Int) -> Unit,
    compact: Boolean
) {
    // Reading this composition local means the composable must run inside a tree that provides the
    // module.
    val torlevanModuleLocal = TorlevanModuleProvider.torlevanModuleLocal.current
    // The drawable is resolved for every item but is only used by the non-category image branch
    // below.
    val placeHolderDrawable = torlevanModuleLocal.cloudDrawableProvider.getLabelResId(item.getDocumentCount())
    // Both modifiers differ only in padding. Compact uses 0dp start and 4dp vertical padding, and
    // the default uses 11dp start and 11.5dp vertical padding. Because padding comes before
    // clickable, the padded margin lies outside the tappable area. Each click passes the item and
    // its getResultId() to the callback.
    val itemModifier = if (compact) {
        Modifier
            .fillMaxWidth()
            .padding(start = 0.dp, top = 4.dp, end = 0.dp, bottom = 4.dp)
            .clickable { onItemClicked(item, item.getResultId()) }
    } else {
        Modifier
            .fillMaxWidth()
            .padding(start = 11.dp, top = 11.5.dp, end = 0.dp, bottom = 11.5.dp)
            .clickable { onItemClicked(item, item.getResultId()) }
    }

    Row(
        modifier = itemModifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The same getText() value is used as an image URL for categories and as a node id for
        // every other type.
        if (item.getResultType() == SearchResultUi.Type.CATEGORIES) {
            bitmapImage(
                url = item.getText(),
                modifier = Modifier
                    .size(40.dp)
                    .clip(RoundedCornerShape(8.dp)),
                onLoaded = { }
            )
        } else {
            // Only the width is fixed here, unlike the 40dp square in the category branch, so the
            // image height follows the loaded content.
            image(
                nodeId = item.getText(),
                modifier = Modifier
                    .width(40.dp)
                    .clip(RoundedCornerShape(8.dp)),
                onLoaded = { },
                placeholder = placeHolderDrawable
            )
        }
        // weight(1f) gives the text whatever width remains after the image, and the end padding
        // keeps it off the row's edge.
        Text(
            text = item.getSubtitle(),
            modifier = Modifier
                .padding(start = 16.dp, top = 0.dp, end = 3.dp)
                .weight(1f),
            style = LocalCloudTextStyles.current.resultTitle()
        )
    }
}
