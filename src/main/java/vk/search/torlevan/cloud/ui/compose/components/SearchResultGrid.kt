/*
 * Renders a successful search result as a pull-to-refresh lazy vertical grid.
 * renderSuccessfulState wraps renderSearchGrid in a PullRefreshBox. renderSearchGrid takes the
 * column count and each item's span from the state and the theme, then hands every item to
 * ItemContentFor. ItemContentFor picks a composable by the item's SearchResultUi subtype and
 * passes the callbacks through. Columns and spans come from the state-derived isGridLayout
 * extension, while the isGridLayout parameter only reaches headers and the people list.
 */
package vk.search.torlevan.cloud.ui.compose.components

import android.view.View
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.Dp
import search.filters2.SearchResultsState
import theme.LocalTorlevanTheme
import vk.search.torlevan.cloud.data.model.SearchResultType
import vk.search.torlevan.cloud.domain.models.SearchResultUi
import vk.search.torlevan.cloud.ui.models.FilesDisplayMode
import vk.search.torlevan.cloud.utils.containsOnlyFiles
import vk.search.torlevan.cloud.utils.isPlaceholder
import vk.search.torlevan.cloud.utils.toTitleName

/**
 * Every parameter goes straight through to renderSearchGrid except updateRequestResults, which
 * only the refresh handler uses. onFileAction defaults to a no-op, so callers may omit it.
 */
@Composable
fun renderSuccessfulState(
    scrollState: LazyGridState,
    viewState: SearchResultsState,
    isSelectionMode: Boolean,
    onFileClicked: (SearchResultUi.File, Int) -> Unit,
    onFileLongClicked: (Int) -> Unit,
    onItemClicked: (SearchResultUi, Int) -> Unit,
    onAllClicked: (SearchResultUi.Type, Int) -> Unit,
    onHistoryItemClicked: (SearchResultUi.History) -> Unit,
    onDeleteHistoryClicked: (SearchResultUi.History) -> Unit,
    onClosedEmptyStateClicked: (SearchResultUi.Banner.Type) -> Unit,
    onButtonEmptyStateClicked: (SearchResultUi.Banner.Type) -> Unit,
    onFileAction: (View, SearchResultUi.File) -> Unit = { _, _ -> },
    paddingDp: Dp,
    isGridLayout: Boolean,
    updateRequestResults: (Boolean) -> Unit,
    onCloseNoInternetClicked: () -> Unit,
) {
    PullRefreshBox(
        modifier = Modifier.testTag("SuccessfulStateRefreshBox"),
        onRefresh = {
            notifyRefreshStopped(updateRequestResults)
        },
    ) {
        // The grid is the refresh box's content, so a pull gesture on the grid fires onRefresh.
        renderSearchGrid(
            viewState = viewState,
            state = scrollState,
            isSelectionMode = isSelectionMode,
            onFileClicked = onFileClicked,
            onFileLongClicked = onFileLongClicked,
            onItemClicked = onItemClicked,
            onAllClicked = onAllClicked,
            onHistoryItemClicked = onHistoryItemClicked,
            onDeleteHistoryClicked = onDeleteHistoryClicked,
            onClosedEmptyStateClicked = onClosedEmptyStateClicked,
            onButtonEmptyStateClicked = onButtonEmptyStateClicked,
            onFileAction = onFileAction,
            paddingDp = paddingDp,
            isGridLayout = isGridLayout,
            onCloseNoInternetClicked = onCloseNoInternetClicked,
        )
    }
}

/**
 * Runs on each pull-to-refresh and calls updateRequestResults with false; nothing else in this
 * file calls it.
 */
private fun notifyRefreshStopped(updateRequestResults: (Boolean) -> Unit) {
    updateRequestResults(false)
}

@Composable
private fun renderSearchGrid(
    viewState: SearchResultsState,
    state: LazyGridState,
    isSelectionMode: Boolean,
    onFileClicked: (SearchResultUi.File, Int) -> Unit,
    onFileLongClicked: (Int) -> Unit,
    onItemClicked: (SearchResultUi, Int) -> Unit,
    onAllClicked: (SearchResultUi.Type, Int) -> Unit,
    onHistoryItemClicked: (SearchResultUi.History) -> Unit,
    onDeleteHistoryClicked: (SearchResultUi.History) -> Unit,
    onClosedEmptyStateClicked: (SearchResultUi.Banner.Type) -> Unit,
    onButtonEmptyStateClicked: (SearchResultUi.Banner.Type) -> Unit,
    onFileAction: (View, SearchResultUi.File) -> Unit,
    paddingDp: Dp,
    isGridLayout: Boolean,
    onCloseNoInternetClicked: () -> Unit,
) {
    Column {
        // When the state counts as grid layout, columns is the theme's filesGrid.spanCount;
        // otherwise it is the LIST mode span count, whatever the theme says. The same value is
        // later passed to resultSpan as spanCount.
        val columns = resolveColumns(viewState, LocalTorlevanTheme.current.dimens.filesGrid.spanCount)
        // Read once per composition and forwarded; only File items in selection mode use it.
        val gridItemSize = LocalTorlevanTheme.current.dimens.gridItemSize
        // weight(1f) lets the grid fill the Column's remaining height. The scroll state belongs to
        // the caller, so the scroll position outlives this composable.
        LazyVerticalGrid(
            columns = GridCells.Fixed(columns),
            modifier = Modifier.testTag("SearchSuccess").weight(1f),
            state = state,
        ) {
            // Callbacks below look up positions in this same viewState.items list with indexOf.
            val items = viewState.items
            itemsIndexed(
                items,
                key = { index, item -> "$index:${resultKey(item)}" },
                span = { _, item -> resultSpan(columns, viewState, item) },
            ) { _, item ->
                ItemContentFor(
                    item = item,
                    viewState = viewState,
                    isSelectionMode = isSelectionMode,
                    isGridLayout = isGridLayout,
                    onFileClicked = onFileClicked,
                    onFileLongClicked = onFileLongClicked,
                    onItemClicked = onItemClicked,
                    onAllClicked = onAllClicked,
                    onHistoryItemClicked = onHistoryItemClicked,
                    onDeleteHistoryClicked = onDeleteHistoryClicked,
                    onClosedEmptyStateClicked = onClosedEmptyStateClicked,
                    onButtonEmptyStateClicked = onButtonEmptyStateClicked,
                    onFileAction = onFileAction,
                    paddingDp = paddingDp,
                    gridItemSize = gridItemSize,
                    onCloseNoInternetClicked = onCloseNoInternetClicked,
                )
            }
        }
    }
}

/**
 * The isGridLayout parameter here is the caller's flag. It is not the state-derived check that set
 * the columns, and the two may differ.
 */
@Composable
private fun ItemContentFor(
    item: SearchResultUi,
    viewState: SearchResultsState,
    isSelectionMode: Boolean,
    isGridLayout: Boolean,
    onFileClicked: (SearchResultUi.File, Int) -> Unit,
    onFileLongClicked: (Int) -> Unit,
    onItemClicked: (SearchResultUi, Int) -> Unit,
    onAllClicked: (SearchResultUi.Type, Int) -> Unit,
    onHistoryItemClicked: (SearchResultUi.History) -> Unit,
    onDeleteHistoryClicked: (SearchResultUi.History) -> Unit,
    onClosedEmptyStateClicked: (SearchResultUi.Banner.Type) -> Unit,
    onButtonEmptyStateClicked: (SearchResultUi.Banner.Type) -> Unit,
    onFileAction: (View, SearchResultUi.File) -> Unit,
    paddingDp: Dp,
    gridItemSize: Dp,
    onCloseNoInternetClicked: () -> Unit,
) {
    // Branches written with "is" match subtypes. Shimmer2, NoInternet and Placeholder are compared
    // by equality as single values. Any type not listed falls into else and draws nothing.
    when (item) {
        is SearchResultUi.HeaderResult -> ZeroObjectsHeader(item.type, isGridLayout, item.isNeedShowAll, onAllClicked = onAllClicked)
        is SearchResultUi.ZeroSearchPeople -> PeopleList(peopleList = item.list,
            shimmerCount = 24,
            showShimmer = isGridLayout,
            onItemAction = onItemClicked)
        is SearchResultUi.ZeroSearchObjects -> ObjectListContent(modifier = Modifier.padding(horizontal = paddingDp),
            10,
            objects = item.list,
            LocalTorlevanTheme.current.dimens.horizontalPadding,
            placeholders = false,
            onItemClicked = onItemClicked)
        is SearchResultUi.ZeroSearchAttractions -> ObjectListContent(modifier = Modifier.padding(horizontal = paddingDp),
            10,
            objects = item.list,
            LocalTorlevanTheme.current.dimens.horizontalPadding,
            placeholders = false,
            onItemClicked = onItemClicked)
        is SearchResultUi.ZeroSearchAlbums -> ObjectListContent(modifier = Modifier.padding(horizontal = paddingDp),
            10,
            objects = item.list,
            LocalTorlevanTheme.current.dimens.horizontalPadding,
            placeholders = false,
            onItemClicked = onItemClicked)
        is SearchResultUi.ResultFilesList, is SearchResultUi.ResultFilesByContentList -> ItemBlock(item,
            onFileClicked,
            onFileLongClicked,
            onAllClicked,
            onFileAction)
        is SearchResultUi.ResultPeopleList, is SearchResultUi.ResultObjectsList, is SearchResultUi.ResultDocumentList, is SearchResultUi.ResultAttractionList -> ObjectsBlock(item,
            onAllClicked,
            onItemClicked)
        is SearchResultUi.File -> {
            // Which composable a file gets depends on selection mode, not on the grid flag:
            // FileItem outside selection mode, and FileItemGrid sized to gridItemSize inside it.
            if (!isSelectionMode) {
                // The index comes from indexOf, which uses equals and returns the first match.
                // With equal files at positions 2 and 6, tapping either one reports 2, and a file
                // no longer in the list reports -1.
                FileItem(file = item,
                    onShowInFolder = { onFileClicked(item, viewState.items.indexOf(item)) },
                    onFileAction,
                    onMenuOpened = { onFileLongClicked(viewState.items.indexOf(item)) })
            } else {
                // Here the click callbacks are passed unwrapped together with viewState, so no
                // index is computed in this branch.
                FileItemGrid(file = item,
                    viewState,
                    modifier = Modifier.size(gridItemSize),
                    onFileClicked = onFileClicked,
                    onFileLongClicked,
                    onFileAction)
            }
        }
        is SearchResultUi.Object, is SearchResultUi.People, is SearchResultUi.Album, is SearchResultUi.Attraction, is SearchResultUi.Document -> ResultObject(item,
            onItemClicked = onItemClicked,
            compact = false)

        is SearchResultUi.HistoryList -> HistoryList(historyList = item,
            onHistoryItemClicked = onHistoryItemClicked,
            onDeleteHistoryClicked = onDeleteHistoryClicked,
            onClearClicked = onAllClicked)
        is SearchResultUi.Banner -> {
            // The banner gets the theme's horizontal padding, not the paddingDp that the
            // ZeroSearch lists use.
            AccessBanner(item = item,
                onClosedEmptyStateClicked = onClosedEmptyStateClicked,
                onButtonEmptyStateClicked = onButtonEmptyStateClicked,
                LocalTorlevanTheme.current.dimens.horizontalPadding)
        }
        SearchResultUi.Shimmer2 -> ShimmerItem(item)
        SearchResultUi.NoInternet -> OfflineSearchResult(onCloseNoInternetClicked, viewState)
        SearchResultUi.Placeholder -> PlaceholderItem()
        is SearchResultUi.SearchResultTitle -> ResultTitle(item, toTitleName(item))
        else -> {}
    }
}

/**
 * The item's hashCode, so two equal items get the same value. The lazy grid requires keys to be
 * unique within one list, so the grid prefixes this with the item's index.
 */
private fun resultKey(item: SearchResultUi) = item.hashCode()

/**
 * Wraps the count from resolveSpanCount so the grid's span lambda can return it per item.
 */
private fun resultSpan(spanCount: Int, viewState: SearchResultsState, item: SearchResultUi): GridItemSpan {
    return GridItemSpan(resolveSpanCount(spanCount, viewState, item))
}

/**
 * The spanCount argument is used only when the state counts as grid layout.
 */
private fun resolveColumns(viewState: SearchResultsState, spanCount: Int): Int {
    if (viewState.isGridLayout()) {
        return spanCount
    }
    return FilesDisplayMode.LIST.getSpanCount()
}

/**
 * Only a placeholder item in grid layout spans GRID's count, and only when the column count equals
 * GRID's span count. For example, if the theme's spanCount differs from GRID's count, even a
 * placeholder falls through to the LIST count. Every non-placeholder item always takes the LIST
 * count, whatever the columns.
 */
private fun resolveSpanCount(spanCount: Int, viewState: SearchResultsState, item: SearchResultUi): Int {
    if (item.isPlaceholder() && viewState.isGridLayout() && spanCount == FilesDisplayMode.GRID.getSpanCount()) {
        return FilesDisplayMode.GRID.getSpanCount()
    }
    return FilesDisplayMode.LIST.getSpanCount()
}

/**
 * Grid layout applies only to a Success state. File-name and file-content searches are always grid.
 * Any other result type is grid only when SearchResultUtils.containsOnlyFiles reports that the
 * results hold nothing but files. Loading or other states fall back to list.
 */
private fun SearchResultsState.isGridLayout(): Boolean {
    if (this !is SearchResultsState.Success) {
        return false
    }
    if (resultType == SearchResultType.FILES_NAME || resultType == SearchResultType.FILES_CONTENT) {
        return true
    }
    // The call runs on the Success state itself, which the check above guarantees.
    return this.containsOnlyFiles()
}
