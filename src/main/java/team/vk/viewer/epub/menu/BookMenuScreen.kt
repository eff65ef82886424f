/*
 * Shows the book menu as an overlay that opens and closes in response to reader intents, with a
 * header above one of three tab lists. The destination function collects intents and composes the
 * screen only while the last `ShowBookMenu` intent said visible. The screen shares one list state
 * between the selected tab's list and the header, so the header's elevation follows that list's
 * scroll. The header reports its measured height back so the lists start below it, and it routes
 * its close action to the menu view model.
 */
package team.vk.viewer.epub.menu

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.WindowInsetsPadding_androidKt
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.F_2
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import k0.i_2
import kotlinx.coroutines.flow.Flow
import resources.ViewerStrings
import team.vk.viewer.epub.menu.bookmarks.BookmarksScreenDestination
import team.vk.viewer.epub.menu.contents.BookContentsScreenDestination
import team.vk.viewer.epub.menu.highlights.HighlightsScreenDestination
import team.vk.viewer.epub.reader.ReaderViewModel
import theme.getIxriNorLocal
import toolbar.TitleBar
import toolbar.ToolbarIconButton

@Composable
internal fun BookMenuScreenDestination(
    fileName: String,
    hasSavedReadingProgress: Boolean,
    screenEffects: Flow<ReaderViewModel.ReaderAction.ReaderIntent>,
) {
    // Plain `remember` is used, so visibility is not restored after recreation and the menu starts
    // hidden until an intent arrives.
    var menuVisible by remember { mutableStateOf(false) }

    // Hiding removes `BookMenuScreen` from composition, so its remembered tab returns to CONTENTS
    // the next time the menu opens.
    if (menuVisible) {
        BookMenuScreen(
            fileName = fileName,
            hasSavedReadingProgress = hasSavedReadingProgress,
        )
    }

    // Keyed on Unit, so collection starts once and runs for as long as this destination stays
    // composed.
    LaunchedEffect(Unit) {
        screenEffects.collect { effect ->
            when (effect) {
                is ReaderViewModel.ReaderAction.ReaderIntent.ShowBookMenu -> menuVisible = effect.isVisible
                else -> Unit
            }
        }
    }
}

@Composable
internal fun BookMenuScreen(
    fileName: String,
    hasSavedReadingProgress: Boolean,
) {
    val colors = getIxriNorLocal().current.colors

    Box(
        modifier = WindowInsetsPadding_androidKt.A(Modifier.testTag("BookMenuScreen"))
            .background(colors.background)
    ) {
        // Header actions go to this view model's `handleEvent`, so the close button reaches it as
        // `MenuAction.Dismiss`.
        val viewModel = hiltViewModel<BookMenuViewModelImpl>()
        var tab by remember { mutableStateOf(BookMenuTab.CONTENTS) }
        // Keying on `tab` creates a fresh list state whenever the tab changes, so a newly selected
        // list starts at the top and the header elevation resets with it.
        val listState = rememberSaveable(tab, saver = LazyListState.Saver) { LazyListState() }
        // Measured header height in dp; the header is drawn over the content, so the content is pushed below it
        var headerHeightPx by remember { mutableStateOf(0f) }
        // Converts the header's pixel height to dp, for example 300 px at density 2.5 gives a 120
        // dp spacer.
        val density = LocalDensity.current.density

        Column {
            // The height is zero until the header is first measured, so on the first frame the
            // list starts at the top edge under the header.
            Spacer(Modifier.height(headerHeightPx.dp))

            when (tab) {
                BookMenuTab.CONTENTS -> BookContentsScreenDestination(lazyListState = listState)
                // Only the bookmarks and highlights tabs receive the saved-progress flag.
                BookMenuTab.BOOKMARKS -> {
                    BookmarksScreenDestination(
                        lazyListState = listState,
                        fab = hasSavedReadingProgress,
                    )
                }
                BookMenuTab.HIGHLIGHTS -> {
                    HighlightsScreenDestination(
                        lazyListState = listState,
                        canReload = hasSavedReadingProgress,
                    )
                }
            }
        }

        // Drawn after the `Column` inside the `Box`, so it sits on top of the list.
        MenuHeader(
            bookTitle = fileName,
            tab = tab,
            onHeightChanged = { headerHeightPx = it / density },
            onTabSelected = { tab = it },
            onAction = viewModel::handleEvent,
            listState = listState,
        )
    }
}

@Composable
private fun MenuHeader(
    bookTitle: String,
    tab: BookMenuTab,
    onHeightChanged: (Float) -> Unit,
    onTabSelected: (BookMenuTab) -> Unit,
    onAction: (MenuAction) -> Unit,
    listState: LazyListState,
) {
    Surface(
        modifier = Modifier.onGloballyPositioned { onHeightChanged(it.size.height.toFloat()) },
        color = getIxriNorLocal().current.colors.background,
        elevation = listState.elevation(),
    ) {
        Column {
            TitleBar(
                title = bookTitle,
                closeButtonImage = {
                    ToolbarIconButton(
                        contentDescription = ViewerStrings.close,
                        onClick = { onAction(MenuAction.Dismiss) },
                    )
                },
                titleAlign = i_2.b.a(),
            )

            Spacer(Modifier.height(20f.dp))

            BookMenuTabs(
                currentTab = tab,
                onTabSelected = { onTabSelected(it) },
            )

            Spacer(Modifier.height(20f.dp))
        }
    }
}

// Grows with the scroll offset while the first item is on top, capped at the default elevation
fun LazyListState.elevation(): Dp =
    if (firstVisibleItemIndex == 0) {
        // The raw pixel offset is taken as a dp count, for example an offset of 3 gives 3.dp
        // unless the cap is smaller.
        minOf(firstVisibleItemScrollOffset.dp, F_2.a.b())
    } else {
        // Once the first item has scrolled out of view, the elevation stays at the cap.
        F_2.a.b()
    }
