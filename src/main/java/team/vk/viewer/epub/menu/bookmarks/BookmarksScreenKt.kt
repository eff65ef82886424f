/*
 * Shows a reader's bookmarks as a Compose screen backed by a Hilt view model: the destination
 * collects the model's state flow and forwards every user action to the model's handleEvent as a
 * BookmarkEvent. The screen shows a spinner while content loads, a lazy list once bookmarks exist,
 * and an empty state with a close button otherwise. Each row highlights when pressed or when it
 * equals the state's current bookmark. Tapping a row asks to go to that bookmark, and tapping its
 * leading icon asks to delete it.
 */
package team.vk.viewer.epub.menu.bookmarks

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
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import emptyscreen.emptyScreen
import app.reader.ui.EmptyScreenByte
import rO.LocalEpubIxriNor
import uikit.compose.conditional
import ixrinor.IxriNorLocal
import team.vk.viewer.epub.BookmarkDefaults
import team.vk.viewer.epub.BookmarksScreenStrings
import team.vk.viewer.epub.menu.bookmarks.BookmarksState.BookmarksContent.LoadedContent
import team.vk.viewer.epub.menu.bookmarks.BookmarksState.BookmarksContent.LoadingContent
import readertypography.LocalReaderTypography
import androidx.compose.foundation.shape.RoundedCornerShape as ItemRoundedCornerShape

/**
 * Row highlight shape, drawn behind a pressed or current row.
 */
private val itemShape = RoundedCornerShape(8.dp)

/**
 * Same 8dp corners for the icon, so its background and its clip share one outline.
 */
private val itemClipShape = ItemRoundedCornerShape(8.dp)

@Composable
fun BookmarksScreenDestination(lazyListState: LazyListState, fab: Boolean) {
    val viewModel = hiltViewModel<BookmarksViewModelImpl>()
    val viewState by viewModel.state.collectAsState()

    // A method reference builds a new lambda object on each evaluation; remembering it keyed on
    // the view model keeps one instance per model, so the screen receives an equal event argument
    // across recompositions.
    val dispatch = remember(viewModel) { viewModel::handleEvent }
    BookmarksScreen(
        state = viewState,
        listState = lazyListState,
        event = dispatch,
        fab = fab
    )
}

@Composable
private fun BookmarkItem(
    item: BookmarkItem,
    currentItem: Boolean,
    event: (BookmarkEvent) -> Unit
) {
    // This source is handed to the row's clickable below, so pressState turns true while the
    // finger is down on the row.
    val interactionSource = remember { MutableInteractionSource() }
    val pressState = interactionSource.collectIsPressedAsState()
    val color = LocalEpubIxriNor.current.listItemSelected
    // With the indication passed as null there is no ripple; the selected-color background
    // requested when the row is pressed or current is the only touch feedback.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .conditional(pressState.value || currentItem) {
                background(color, itemShape)
            }
            .clickable(interactionSource, null) { event(BookmarkEvent.GoToBookmark(bookmark = item)) }
            .padding(horizontal = 6.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon has its own clickable inside the clickable row, so taps on it send
        // DeleteBookmark rather than GoToBookmark.
        Icon(
            modifier =
            Modifier
                .background(Color.Transparent, itemClipShape)
                .clip(itemClipShape)
                .clickable { event(BookmarkEvent.DeleteBookmark(bookmark = item)) }
                .padding(10.dp),
            painter = painterResource(BookmarkDefaults.BOOKMARK_SLIDE_ICON),
            contentDescription = "",
            tint = Color.Unspecified
        )
        Spacer(modifier = Modifier.width(10.dp))
        // weight(1f) gives the title all width left after the icon and page label, and ellipsis
        // after two lines keeps the page label visible for long titles; a null title shows the
        // placeholder string instead.
        Text(
            modifier = Modifier
                .weight(1f)
                .padding(10.dp),
            text = item.title
                ?: stringResource(BookmarksScreenStrings.BOOKMARK_NAME_PLACEHOLDER),
            fontWeight = FontWeight.Medium,
            style = LocalReaderTypography.current.body,
            color = IxriNorLocal.current.text.primary,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2
        )
        Spacer(modifier = Modifier.width(12.dp))
        // A non-null pageNumber, e.g. 12, is formatted into the BOOKMARK_PAGE string; a null page
        // leaves the label empty but its Spacer still takes 12dp.
        Text(
            text = item.pageNumber?.let { stringResource(BookmarksScreenStrings.BOOKMARK_PAGE, it) } ?: "",
            fontWeight = FontWeight.Medium,
            style = LocalReaderTypography.current.body,
            color = IxriNorLocal.current.text.secondary
        )
        Spacer(modifier = Modifier.width(10.dp))
    }
}

@Composable
private fun BookmarksList(
    state: LoadedContent,
    currentBookmark: BookmarkItem? = null,
    listState: LazyListState,
    event: (BookmarkEvent) -> Unit
) {
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 8.dp),
        state = listState,
        verticalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        populateLazyColumn(
            state = state,
            currentBookmark = currentBookmark,
            event = event,
            lazyColumnDsl = this
        )
    }
}

private fun populateLazyColumn(
    state: LoadedContent,
    currentBookmark: BookmarkItem?,
    event: (BookmarkEvent) -> Unit,
    lazyColumnDsl: LazyListScope
) = with(lazyColumnDsl) {
    // With a null key the list tracks rows by position, so after a deletion the rows below it
    // reuse the state of the rows above them.
    items(
        items = state.bookmarks,
        key = null,
        contentType = { null },
        itemContent = { item ->
            BookmarkItem(
                item = item,
                currentItem = item == currentBookmark,
                event = event
            )
        }
    )
}

@Composable
private fun BookmarksLoading() {
    Box(
        modifier = Modifier
            .fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        CircularProgressIndicator(
            modifier = Modifier
                .size(50.dp)
        )
    }
}

/**
 * The default no-op event drops every action when no handler is passed.
 */
@Composable
private fun BookmarksScreen(
    state: BookmarksState,
    listState: LazyListState,
    event: (BookmarkEvent) -> Unit = {},
    fab: Boolean
) {
    Column {
        // Choice of content: LoadingContent shows the spinner; LoadedContent with at least one
        // bookmark shows the list; LoadedContent with an empty list shows an empty state.
        when (val content = state.content) {
            is LoadingContent -> BookmarksLoading()
            is LoadedContent -> {
                if (content.bookmarks.isNotEmpty())
                    BookmarksList(
                        state = content,
                        currentBookmark = state.currentBookmark,
                        listState = listState,
                        event = event
                    )
                else {
                    // fab selects between the two empty-state composables; both close buttons send
                    // Dismiss.
                    if (fab)
                        EmptyScreenByte(
                            title = BookmarksScreenStrings.EMPTY_SCREEN_CONTENT,
                            description = BookmarksScreenStrings.EMPTY_SCREEN_SUBTITLE_TEXT,
                            buttonTitle = BookmarksScreenStrings.CLOSE_BUTTON_TEXT,
                            buttonAction = { event(BookmarkEvent.Dismiss) }
                        )
                    else emptyScreen(
                            buttonProperties = BookmarksScreenStrings.CLOSE_BUTTON_TEXT to {
                                event(BookmarkEvent.Dismiss)
                            },
                            icon = ActivityScrollCallback.icon
                        )

                }
            }
        }

    }
}
