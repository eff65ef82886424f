/*
 * Renders a card of search-history entries. HistoryList draws a rounded card holding a header and
 * one row per entry, and passes its click, delete and clear callbacks straight to the child
 * composables. HistoryHeader uses the entry count to decide whether to show a clear action.
 * HistoryListShimmer draws the same card frame with placeholder blocks instead of real content.
 * Both cards read their colors from the LocalSearchColors composition local.
 */
package vk.search.torlevan.cloud.ui.compose.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.ui.theme2.LocalSearchColors as LocalSearchColorsProvider
import app.resourceids.FilterLabels
import typography.CloudTextStylesProvider
import vk.search.torlevan.cloud.domain.models.SearchResultUi
import vk.search.torlevan.cloud.utils.sampleSuggestions

/**
 * Главный компонент списка истории.
 */
@Composable
fun HistoryList(
    historyList: SearchResultUi.HistoryList,
    onHistoryItemClicked: (SearchResultUi.History) -> Unit,
    onDeleteHistoryClicked: (SearchResultUi.History) -> Unit,
    onClearClicked: (SearchResultUi.Type, Int) -> Unit
) {
    // Modifier order matters here: the first padding leaves an unpainted 16/12 dp margin outside
    // the card, the background then paints the rounded card, and the last padding insets the
    // contents 8 dp inside it.
    Column(
        modifier = Modifier
            .padding(horizontal = 16.dp, vertical = 12.dp)
            .background(
                LocalSearchColorsProvider
                    .current
                    .backgrounds
                    .card,
                RoundedCornerShape(
                    CornerSize(16.dp)
                )
            )
            .padding(vertical = 8.dp)
    ) {
        // Only the count is passed, so the header cannot see the entries themselves; with a list
        // of size 1 the clear action stays hidden, with size 2 it appears.
        HistoryHeader(
            onClearClicked = onClearClicked,
            count = historyList.list.size
        )

        // Rows are emitted directly in the Column in list order, so every entry is composed at
        // once rather than lazily.
        historyList.list.forEach { history ->
            HistoryListItem(
                item = history,
                onHistoryItemClicked = onHistoryItemClicked,
                onDeleteHistoryClicked = onDeleteHistoryClicked
            )
        }
    }
}

@Composable
fun HistoryListShimmer() {
    // Uses the same modifier chain as HistoryList so the placeholder card occupies the same frame
    // as the real one.
    Column(
        modifier = Modifier
            .padding(horizontal = 16.dp, vertical = 12.dp)
            .background(
                LocalSearchColorsProvider
                    .current
                    .backgrounds
                    .card,
                RoundedCornerShape(
                    CornerSize(16.dp)
                )
            )
            .padding(vertical = 8.dp)
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // weight(1f) stretches the box across the row, and its padding matches the header
            // spacing so the placeholder sits where the title would be.
            Box(
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 12.dp)
            ) {
                // clip comes before background, so the shimmer fill is drawn with 8 dp rounded
                // corners inside a fixed 83 by 24 dp block.
                ImageShimmer(
                    Modifier
                        .clip(RoundedCornerShape(8.dp))
                        .size(width = 83.dp, height = 24.dp)
                        .background(color = LocalSearchColorsProvider.current.other.colorShimmer)
                )
            }
        }

        // One placeholder row per sample entry, at most three
        sampleSuggestions.list.take(3).forEach {
            // sampleSuggestions only sets the number of rows; if it holds fewer than three
            // entries, fewer rows appear, and none if it is empty.
            HistoryListItemShimmer()
        }
    }
}

@Composable
private fun HistoryHeader(
    onClearClicked: (SearchResultUi.Type, Int) -> Unit,
    count: Int
) {
    // The title takes weight(1f), so it absorbs the leftover width and ellipsizes on one line
    // while the clear action keeps its natural size at the end.
    Row(modifier = Modifier.padding(top = 8.dp, bottom = 12.dp)) {
        Text(
            text = stringResource(FilterLabels.historyTitle),
            modifier = Modifier
                .padding(start = 16.dp, end = 8.dp)
                .weight(1f)
                .testTag("HistoryListTitleTag"),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = CloudTextStylesProvider.current.sectionTitle
        )
        // The clear action is shown only when there is more than one entry
        if (count > 1) {
            // remember keeps the same interaction source across recompositions of this branch.
            val interactionSource = remember { MutableInteractionSource() }
            // indication = null removes the press ripple, and the callback always receives
            // Type.HISTORY with 0, whatever the count.
            Text(
                text = stringResource(FilterLabels.historyClear),
                modifier = Modifier
                    .padding(end = 16.dp)
                    .clickable(
                        interactionSource = interactionSource,
                        indication = null,
                        onClick = { onClearClicked(SearchResultUi.Type.HISTORY, 0) }
                    )
                    .testTag("HistoryListClearBtnTag"),
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = CloudTextStylesProvider.current.sectionAction
            )
        }
    }
}
