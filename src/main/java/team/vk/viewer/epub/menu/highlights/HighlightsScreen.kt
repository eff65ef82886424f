/*
 * Shows the reader's highlights screen by collecting a view model's state and passing it down
 * together with the view model's handleEvent as the only event sink. The screen shows one of four
 * views: a spinner until the state is loaded, a lazy list of highlight sections when any exist, or
 * one of two empty screens chosen by canReload. Each section is drawn as a rounded card holding a
 * title and its rows. Tapping a row sends NavigateToHighlight with that row's locator. The scroll
 * state comes from the caller rather than being created here.
 */
package team.vk.viewer.epub.menu.highlights

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.reader.ui.EmptyScreen
import rO.LocalEpubIxriNor
import ixrinor.IxriNorLocal
import readertypography.ReaderTypography
import team.vk.viewer.epub.ReaderStrings
import uikit.compose.conditional

@Composable
internal fun HighlightsScreenDestination(lazyListState: LazyListState, canReload: Boolean) {
    // hiltViewModel scopes the view model to the current ViewModelStoreOwner, so the same instance
    // and its state survive recomposition and configuration changes.
    val viewModel: HighlightsViewModelImpl = hiltViewModel()
    // collectAsState recomposes the screen each time uiState emits a new HighlightsState.
    val uiState by viewModel.uiState.collectAsState()

    HighlightsScreen(
        state = uiState,
        onEvent = viewModel::handleEvent,
        lazyListState = lazyListState,
        canReload = canReload
    )
}

@Composable
private fun HighlightsScreen(
    state: HighlightsState,
    lazyListState: LazyListState,
    onEvent: (HighlightsEvent) -> Unit = {},
    canReload: Boolean,
) {
    Column {
        // The order of the branches matters: loaded is checked first, so an empty list that is
        // still loading shows the spinner and not an empty screen, and a non-empty list wins over
        // canReload.
        when {
            !state.loaded -> HighlightsLoading()
            state.highlights.isNotEmpty() -> HighlightsList(
                highlights = state.highlights,
                lazyListState = lazyListState,
                onEvent = onEvent,
            )

            // Both empty branches send Dismiss from their button, so canReload only changes what
            // is shown: an icon with recall-later text here, or the error content below.
            canReload -> EmptyScreen(
                stateIcon = ReaderStrings.epub_reader_empty_highlights_screen,
                text = ReaderStrings.epub_reader_recall_later,
                actionStringId = ReaderStrings.epub_reader_load_screen_button,
                stateAction = { onEvent(HighlightsEvent.Dismiss) },
            )

            else -> EmptyScreen(
                buttonPair = ReaderStrings.epub_reader_load_screen_button to { onEvent(HighlightsEvent.Dismiss) },
                content = { HighlightsScreenErrorContent() },
            )
        }
    }
}

@Composable
private fun HighlightsLoading() {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center,
    ) {
        CircularProgressIndicator(
            modifier = Modifier.size(50.dp),
        )
    }
}

@Composable
private fun HighlightsList(
    highlights: List<HighlightSection>,
    lazyListState: LazyListState,
    onEvent: (HighlightsEvent) -> Unit,
) {
    // The lazyListState is owned by the caller, so the scroll position lasts as long as the caller
    // keeps that state, not just as long as this composable.
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .padding(
                start = 16.dp,
                end = 16.dp,
                bottom = 16.dp
            ),
        state = lazyListState,
        verticalArrangement = Arrangement.spacedBy(20.dp),
    ) {
        // Each section is one lazy item, but the rows inside a section are composed all at once,
        // so a very long section is not virtualised row by row.
        items(items = highlights) { highlightsSection ->
            HighlightGroup(highlightsSection = highlightsSection, onEvent = onEvent)
        }
    }
}

@Composable
private fun HighlightGroup(highlightsSection: HighlightSection, onEvent: (HighlightsEvent) -> Unit) {
    Column(
        modifier = Modifier
            .background(
                color = IxriNorLocal.current.background.overlayBackground254,
                shape = RoundedCornerShape(12.dp)
            )
            .padding(
                top = 4.dp,
                bottom = 8.dp,
            ),
    ) {
        Text(
            modifier = Modifier.padding(
                horizontal = 16.dp,
                vertical = 10.dp,
            ),
            text = highlightsSection.title,
            style = ReaderTypography.current.textStyle13,
        )

        highlightsSection.items.forEach { highlightItem ->
            HighlightItem(item = highlightItem, onEvent = onEvent)
        }
    }
}

@Composable
private fun HighlightItem(item: HighlightItem, onEvent: (HighlightsEvent) -> Unit) {
    // The interaction source is remembered so one instance survives recomposition. Sharing it
    // between clickable and collectIsPressedAsState ties isPressed to touches on this row alone.
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed by interactionSource.collectIsPressedAsState()

    val selectionColor = LocalEpubIxriNor.current.listItemPressed

    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .fillMaxWidth()
            .conditional(isPressed) {
                // The clickable below sets indication to null, so this background, passed to
                // conditional with isPressed, is the only visual press feedback the row gets.
                background(selectionColor)
            }
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = {
                    onEvent(HighlightsEvent.NavigateToHighlight(item.locator))
                },
            )
            .padding(horizontal = 6.dp),
    ) {
        // weight(1f) gives the highlight text all the width left after the page number and
        // spacers, and the text is cut to two lines with an ellipsis.
        Text(
            text = item.text,
            modifier = Modifier
                .weight(1f)
                .padding(10.dp),
            color = IxriNorLocal.current.text.explanationText,
            fontWeight = FontWeight.h(),
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = ReaderTypography.current.textStyle13,
        )
        Spacer(modifier = Modifier.width(12.dp))
        Text(
            text = item.pageNumber?.let {
                // A null pageNumber gives an empty string through orEmpty. The trailing spacers
                // still keep their fixed widths in that case.
                stringResource(id = ReaderStrings.epub_reader_page_number, it.toInt())
            }
                .orEmpty(),
            color = IxriNorLocal.current.text.hintText,
            fontWeight = FontWeight.h(),
            style = ReaderTypography.current.textStyle13,
        )
        Spacer(modifier = Modifier.width(10.dp))
    }
}
