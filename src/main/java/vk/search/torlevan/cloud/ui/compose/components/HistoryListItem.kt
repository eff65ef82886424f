/*
 * Draws one search-history row, plus a placeholder row shown while loading. The real row passes
 * its own History object back through one of two callbacks: tapping the row reports a selection,
 * and tapping the close button reports a delete request. The placeholder row copies the row's
 * three slots (leading icon, weighted text, trailing button) and their horizontal paddings, using
 * shimmer blocks instead of content.
 */
package vk.search.torlevan.cloud.ui.compose.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.ui.theme2.localSearchColors
import app.resourceids.Drawables
import theme.textstyles.LocalCloudTextStyles as localCloudTextStyles
import vk.search.torlevan.cloud.domain.models.SearchResultUi

@Composable
fun HistoryListItem(
    item: SearchResultUi.History,
    onHistoryItemClicked: (SearchResultUi.History) -> Unit,
    onDeleteHistoryClicked: (SearchResultUi.History) -> Unit,
) {
    // The whole row is clickable. The IconButton inside handles its own press, so tapping close
    // sends a delete without also sending a selection.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onHistoryItemClicked.invoke(item) },
    ) {
        // The icon is decorative (null contentDescription); the query text carries the meaning for
        // accessibility.
        Icon(
            painter = painterResource(Drawables.historyIcon),
            contentDescription = null,
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 14.dp),
            tint = localSearchColors.current.icon.secondary,
        )
        // weight(1f) gives the text all the width left after both icons. A long query is cut to
        // one line with an ellipsis instead of pushing the close button off the row.
        Text(
            text = item.text,
            modifier = Modifier
                .weight(1f)
                .padding(vertical = 12.dp),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = localCloudTextStyles.current.body,
        )
        // The padding comes before the size, so 20dp limits the button itself and the padding
        // surrounds it: 16 + 20 + 16 = 52dp wide.
        IconButton(
            onClick = { onDeleteHistoryClicked.invoke(item) },
            modifier = Modifier
                .padding(horizontal = 16.dp, vertical = 14.dp)
                .size(20.dp),
            colors = IconButtonDefaults.iconButtonColors(
                contentColor = localSearchColors.current.icon.secondary,
            ),
        ) {
            Icon(
                painter = painterResource(Drawables.close),
                contentDescription = null,
            )
        }
    }
}

@Composable
fun HistoryListItemShimmer() {
    Row(
        modifier = Modifier.fillMaxWidth(),
    ) {
        // A 100dp corner radius on a 20dp box is more than half its side, so the clip draws a
        // circle in the history icon's slot.
        Box(modifier = Modifier.padding(horizontal = 16.dp, vertical = 14.dp)) {
            ImageShimmer(
                modifier = Modifier
                    .clip(RoundedCornerShape(100.dp))
                    .size(20.dp)
                    .background(localSearchColors.current.other.colorShimmer),
            )
        }
        // The bar is a fixed 140 by 16dp whatever the screen width. With its 16dp vertical
        // padding, this slot is 48dp tall.
        Box(
            modifier = Modifier
                .weight(1f)
                .padding(vertical = 16.dp),
        ) {
            ImageShimmer(
                modifier = Modifier
                    .clip(RoundedCornerShape(4.dp))
                    .size(width = 140.dp, height = 16.dp)
                    .background(localSearchColors.current.other.colorShimmer),
            )
        }
        // This second circle fills the slot of the close button in the real row.
        Box(modifier = Modifier.padding(horizontal = 16.dp, vertical = 14.dp)) {
            ImageShimmer(
                modifier = Modifier
                    .clip(RoundedCornerShape(100.dp))
                    .size(20.dp)
                    .background(localSearchColors.current.other.colorShimmer),
            )
        }
    }
}
