/*
 * Renders a book's table of contents as a scrolling list: a header with the book name, then one
 * entry per top-level contents item, each drawn recursively with its children indented by depth.
 * Tapping an entry sends a LinkSelected event carrying that entry's link. The entry whose link
 * equals the current chapter, or the one being pressed, gets a rounded highlight background. The
 * destination composable gets a Hilt view model, collects its state and forwards events to
 * handleEvent, while the caller supplies the scroll state.
 */
package team.vk.viewer.epub.menu.contents

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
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
import ixrinor.IxriNorLocal
import team.vk.viewer.epub.R
import rO.LocalEpubIxriNor
import readertypography.LocalReaderTypography
import uikit.compose.conditional

/**
 * One shared shape, so every highlighted entry has the same rounded corners.
 */
private val itemShape = RoundedCornerShape(8.dp)

@Composable
internal fun BookContentsScreen(
    state: ContentsState,
    onEventSent: (ContentsEvent) -> Unit,
    lazyListState: LazyListState
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The scroll state comes from the caller, so it controls and keeps the list's scroll
        // position.
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 8.dp),
            state = lazyListState,
            verticalArrangement = Arrangement.spacedBy(4.dp),
            content = {
                item {
                    Text(
                        text = state.bookName,
                        modifier = Modifier
                            .weight(1f)
                            .padding(horizontal = 16.dp, vertical = 10.dp),
                        style = LocalReaderTypography.current.body,
                    )
                }
                items(
                    items = state.contents,
                    key = { it.link.id }
                ) { item ->
                    ContentsItem(
                        state = state,
                        onEventSent = onEventSent,
                        item = item,
                        depth = 1
                    )
                }
            }
        )
    }
}

@Composable
private fun ContentsItem(
    state: ContentsState,
    onEventSent: (ContentsEvent) -> Unit,
    item: ContentsItem,
    depth: Int
) {
    // Remembered per entry and shared with clickable, so the pressed state survives recomposition
    // and reflects this entry's touches.
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed by interactionSource.collectIsPressedAsState()
    val highlightColor = LocalEpubIxriNor.current.listItemSelected
    val modifier = Modifier
        .fillMaxWidth()
        .conditional(isPressed || state.currentChapter == item.link) {
            background(
                color = highlightColor,
                shape = itemShape
            )
        }
        .clickable(
            interactionSource = interactionSource,
            indication = null,
            onClick = { onEventSent(ContentsEvent.LinkSelected(item.link)) }
        )
        .padding(horizontal = 16.dp, vertical = 10.dp)
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The modifier applies only to this row, so the highlight covers this entry and not its
        // children.
        Row(
            modifier = modifier,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Nested entries are indented by 16.dp per level.
            Spacer(modifier = Modifier.width(((depth - 1) * 16).dp))
            Text(
                text = item.title,
                modifier = Modifier.weight(1f),
                color = IxriNorLocal.current.text.primary,
                fontWeight = FontWeight.Normal,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = LocalReaderTypography.current.body
            )
            Spacer(modifier = Modifier.width(12.dp))
            // A null page number yields an empty string, so the row layout stays the same without
            // a number.
            Text(
                text = item.pageNumber?.let {
                    stringResource(R.string.page_number, it)
                } ?: "",
                color = IxriNorLocal.current.text.secondary,
                fontWeight = FontWeight.Normal,
                style = LocalReaderTypography.current.body
            )
        }
        // Children go in a plain Column, not a lazy list, so a whole subtree is composed inside
        // its top-level lazy item, recursing once per tree level.
        if (item.children.isNotEmpty()) {
            Column(
                modifier = Modifier
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(4.dp)
            ) {
                item.children.forEach {
                    ContentsItem(
                        state = state,
                        onEventSent = onEventSent,
                        item = it,
                        depth = depth + 1
                    )
                }
            }
        }
    }
}

@Composable
internal fun BookContentsScreenDestination(
    lazyListState: LazyListState
) {
    // hiltViewModel scopes the view model to the current ViewModelStoreOwner, so it outlives
    // recompositions of this screen.
    val viewModel: BookContentsViewModelImpl = hiltViewModel()
    // Each new state value emitted by the view model triggers recomposition of the screen.
    val state by viewModel.state.collectAsState()
    BookContentsScreen(state, viewModel::handleEvent, lazyListState)
}
