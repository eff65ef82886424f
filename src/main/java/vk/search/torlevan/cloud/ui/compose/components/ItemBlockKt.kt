/*
 * Renders one search-result block as a rounded card: a header for the result kind, up to four file
 * rows, and a footer when there are more results. ItemBlock branches on the SearchResultUi
 * subtype. Only the by-name and by-content file lists produce a header and rows; any other subtype
 * renders the empty card and possibly the footer. Both list branches share ItemHeader, and every
 * callback defaults to a no-op so callers pass only the ones they need.
 */
package vk.search.torlevan.cloud.ui.compose.components

import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import app.ui.theme2.LocalSearchColors
import textstyles.getLocalCloudTextStyles
import vk.search.torlevan.cloud.domain.models.SearchResultUi
import vk.search.torlevan.cloud.utils.getItemsSize
import vk.search.torlevan.cloud.utils.getResultType
import vk.search.torlevan.cloud.utils.getHeaderTitle

@Composable
fun ItemBlock(
    items: SearchResultUi,
    onItemClick: (SearchResultUi.File, Int) -> Unit = ::ignoreItemClick,
    onIndexClick: (Int) -> Unit = ::ignoreIndexClick,
    onTypeClick: (SearchResultUi.Type, Int) -> Unit = ::ignoreTypeClick,
    onViewItem: (view: View, file: SearchResultUi.File) -> Unit = ::ignoreViewItem
) {
    // Padding before background acts as the outer margin, with no bottom gap so stacked blocks sit
    // closer; padding after background is the inner spacing inside the rounded card.
    Column(
        modifier = Modifier
            .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 0.dp)
            .background(
                LocalSearchColors.current.background.colorBackgroundSecondary,
                RoundedCornerShape(16.dp)
            )
            .padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        when (items) {
            is SearchResultUi.ResultFilesList -> {

                ItemHeader(SearchResultUi.Type.FILES_NAME, Modifier.testTag("BlockByName"))

                // Caps rows at four: a list of 7 shows indices 0 to 3, a list of 2 shows both, and
                // an empty list shows only the header.
                val count = if (items.list.size < 4) {
                    items.list.size
                } else {
                    4
                }

                for (i in 0 until count) {
                    val item = items.list[i]

                    // Keyed on callback, result and index, so the lambda is rebuilt only when one
                    // of them changes; it reads items.list[i] when clicked.
                    val onClick = remember(onItemClick, items, i) {
                        { onItemClick(items.list[i], i) }
                    }
                    // The menu-open callback reports only the row index, while menu actions
                    // forward the view and file untouched.
                    FileItem(
                        file = item,
                        onShowInFolder = onClick,
                        onMenuAction = onViewItem,
                        onMenuOpened = remember(onIndexClick, i) { { onIndexClick(i) } }
                    )
                }
            }

            is SearchResultUi.ResultFilesByContentList -> {
                // Same logic as the by-name branch, tagged BlockByContent for UI tests.
                ItemHeader(SearchResultUi.Type.FILES_CONTENT, Modifier.testTag("BlockByContent"))

                val count = if (items.list.size < 4) {
                    items.list.size
                } else {
                    4
                }

                for (i in 0 until count) {
                    val item = items.list[i]

                    val onClick = remember(onItemClick, items, i) {
                        { onItemClick(items.list[i], i) }
                    }
                    FileItem(
                        file = item,
                        onShowInFolder = onClick,
                        onMenuAction = onViewItem,
                        onMenuOpened = remember(onIndexClick, i) { { onIndexClick(i) } }
                    )
                }
            }

            else -> Unit
        }

        // The footer check uses getItemsSize rather than the list size and runs for every subtype;
        // for example, a size of 5 exceeds the four-row cap and shows the footer.
        val itemsSize = items.getItemsSize()
        if (itemsSize > 4) {
            val type = items.getResultType()
            SearchFooter(type, onTypeClick)
        }
    }
}


/**
 * The caller's modifier comes first, so a test tag wraps the padded, full-width row.
 */
@Composable
fun ItemHeader(type: SearchResultUi.Type, modifier: Modifier = Modifier) {

    Row(
        modifier
            .padding(top = 8.dp, bottom = 12.dp)
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    )
    {
        Text(
            text = type.getHeaderTitle(),
            style = getLocalCloudTextStyles().current.blockHeader()
        )
    }
}

/**
 * No-op defaults that discard their arguments.
 */
private fun ignoreItemClick(item: SearchResultUi.File, index: Int) {}
private fun ignoreIndexClick(index: Int) {}
private fun ignoreTypeClick(type: SearchResultUi.Type, index: Int) {}
private fun ignoreViewItem(view: View, item: SearchResultUi.File) {}
