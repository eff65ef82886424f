/*
 * Renders the cloud files tab body as either a three-column grid or a single-column list over the
 * same CloudNodeList. Both share a header item that holds the upload status block and, for
 * non-empty lists, the sort and view-mode header. The taps and clicks handled here become
 * CloudFilesIntent values passed to onEventSent. A non-null ItemIndex means multiselect is on: it
 * marks selected items, enlarges the bottom content padding and shows the bottom action bar over
 * the content. Scroll position is reported upward through onScrolledChange by a snapshot flow
 * collected with ScrolledChangeCollector.
 */
package team.vk.cloud.filetab.impl.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.flow.distinctUntilChanged
import filetab.bottombar.CloudFilesBottomBar
import folder.visual.toFolderVisualType
import folder.grid.CloudFileGridItem
import folder.grid.CloudFolderGridItem
import DK.CloudFilesListHeader
import itemlist.contentTypeByIndex
import itemlist.keyByIndex
import app.cloud.filelist.CloudFileListItem
import app.cloud.filelist.CloudFolderListItem
import app.filetab2.BannerModel
import app.filetab2.CloudNodeList
import app.filetab2.FileItem
import app.filetab2.FolderItem
import app.listing.index.ItemIndex
import team.vk.cloud.filetab.api.domain.thumb.ThumbRequestSize
import team.vk.cloud.filetab.impl.presentation.CloudFilesIntent
import team.vk.cloud.filetab.impl.presentation.FilesAction
import team.vk.cloud.filetab.ui.components.bottombar.CloudFilesBottomBarAction
import team.vk.cloud.filetab.ui.components.common.ShimmerArea
import team.vk.cloud.filetab.ui.components.item.grid.SelectionState
import team.vk.cloud.filetab.ui.components.sheet.FilesSortOption
import thumb.ThumbProvider
import upload.ui.CloudUploadStatusInfoBlock

/**
 * Chooses grid or list from isGrid, passing each its own remembered scroll state, and overlays the
 * bottom bar in a Box while itemIndex is non-null.
 */
@Composable
internal fun CloudFilesContent(
    itemList: CloudNodeList,
    isGrid: Boolean,
    selectedSort: FilesSortOption,
    itemIndex: ItemIndex?,
    thumbUrlBuilder: ThumbProvider,
    uploadStatus: BannerModel,
    onEventSent: (CloudFilesIntent) -> Unit,
    onScrolledChange: (Boolean) -> Unit
) {
    // Both states are remembered on every composition, whichever mode is shown, so toggling isGrid
    // back and forth keeps each view's scroll position instead of creating a fresh state.
    val listState = rememberLazyListState()
    val gridState = rememberLazyGridState()

    // Wrapping the callback in updated state lets the long-running effect below call the newest
    // onScrolledChange without being restarted when the caller passes a new lambda.
    val scrolledChange = rememberUpdatedState(onScrolledChange)

    // Reports whether the visible list or grid can still scroll back towards its start.
    LaunchedEffect(isGrid) {
        // The effect is keyed on isGrid, so a mode switch cancels this flow and starts one that
        // reads the now-visible state; distinctUntilChanged then forwards only real flips, e.g.
        // false once at the top and true after the first scroll away, not a value every frame.
        snapshotFlow {
            if (isGrid) {
                gridState.canScrollBackward
            } else {
                listState.canScrollBackward
            }
        }
            .distinctUntilChanged()
            .collect(ScrolledChangeCollector(scrolledChange))
    }

    // The Box lets the bottom bar be aligned to BottomCenter on top of the scrolling content
    // rather than below it.
    Box(modifier = Modifier.fillMaxSize()) {
        ShimmerArea {
            if (isGrid) {
                CloudFilesGrid(
                    itemList = itemList,
                    gridState = gridState,
                    selectedSort = selectedSort,
                    itemIndex = itemIndex,
                    thumbUrlBuilder = thumbUrlBuilder,
                    uploadStatus = uploadStatus,
                    onEventSent = onEventSent
                )
            } else {
                CloudFilesList(
                    itemList = itemList,
                    listState = listState,
                    selectedSort = selectedSort,
                    itemIndex = itemIndex,
                    thumbUrlBuilder = thumbUrlBuilder,
                    uploadStatus = uploadStatus,
                    onEventSent = onEventSent
                )
            }
        }

        // Bottom bar flags follow the selection count: with 0 selected, More is shown while
        // download and share are off; with 1, all three are on; with 2 or more, More is hidden,
        // download stays on and share is off.
        if (itemIndex != null) {
            CloudFilesBottomBar(
                showMoreAction = itemIndex.size <= 1,
                modifier = Modifier.align(Alignment.BottomCenter),
                isDownloadEnabled = itemIndex.size > 0,
                isShareEnabled = itemIndex.size == 1,
                onAction = { action: CloudFilesBottomBarAction ->
                    onEventSent(CloudFilesIntent.BottomBarClicked(action))
                }
            )
        }
    }
}

/**
 * Callback shape for scroll reports; the value passed is whether the content can scroll backward.
 */
internal typealias SetOnScrolled = (Boolean) -> Unit

/**
 * Reads the state's current value at call time, so callers get whichever callback was stored most
 * recently.
 */
internal fun State<SetOnScrolled>.unwrap(): SetOnScrolled = value

/**
 * Added to the bottom content padding while the bar is shown, giving 64 + 8 = 72dp instead of 8dp
 * so the last row can scroll clear of the bar.
 */
private val bottomBarHeight = 64.dp

private val smallSpacing = 8.dp

/**
 * Used as the top content padding of both the grid and the list, 12dp.
 */
private val horizontalPadding = 12.dp

@Composable
private fun CloudFilesGrid(
    itemList: CloudNodeList,
    gridState: LazyGridState,
    selectedSort: FilesSortOption,
    itemIndex: ItemIndex?,
    thumbUrlBuilder: ThumbProvider,
    uploadStatus: BannerModel,
    onEventSent: (CloudFilesIntent) -> Unit
) {
    // Three fixed columns with 4dp between columns and 2dp between rows; side content padding is
    // 8dp here, while the list uses none.
    LazyVerticalGrid(
        columns = GridCells.Fixed(3),
        modifier = Modifier
            .fillMaxSize()
            .testTag("cloud_files_files_grid"),
        state = gridState,
        contentPadding = PaddingValues(
            start = 8.dp,
            top = horizontalPadding,
            end = 8.dp,
            bottom = if (itemIndex != null) bottomBarHeight + smallSpacing else smallSpacing
        ),
        verticalArrangement = Arrangement.spacedBy(2.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        content = {
            item(
                key = "list_header",
                span = { GridItemSpan(maxCurrentLineSpan) }
            ) {
                // The header item spans maxCurrentLineSpan, the full three-column row, so the
                // upload block and sort header are laid out at full width above the first row of
                // items.
                Column {
                    UploadStatusItem(
                        uploadStatus = uploadStatus,
                        onEventSent = onEventSent,
                        padding = itemSpacing
                    )

                    // The upload block is always composed, but the sort and view-mode header
                    // appears only when there are items to sort.
                    if (!itemList.isEmpty()) {
                        // Bottom padding is tinySpacing minus gridRowSpacing, 4 - 2 = 2dp; the
                        // grid's 2dp row spacing adds the rest, so the gap under the header
                        // matches the list's 4dp.
                        CloudFilesListHeader(
                            selectedSort = selectedSort,
                            onSortClick = {
                                onEventSent(CloudFilesIntent.ShowDialog(FilesAction.SortAction))
                            },
                            isGridView = true,
                            onToggleViewMode = { onEventSent(CloudFilesIntent.ToggleViewMode) },
                            modifier = Modifier.padding(
                                start = 8.dp,
                                top = 0.dp,
                                end = 2.dp,
                                bottom = tinySpacing - gridRowSpacing
                            )
                        )
                    }
                }
            }

            items(
                count = itemList.size,
                key = { index -> itemList.keyByIndex(index) },
                contentType = { index -> itemList.contentTypeByIndex(index) }
            ) { index ->
                when (val item = itemList[index]) {
                    is FolderItem -> {
                        // Selection state mapping, repeated for files below: no ItemIndex gives
                        // Normal, a key present in it gives MultiselectActive, and any other key
                        // gives Multiselect.
                        val keyAtIndex = item.key
                        CloudFolderGridItem(
                            folder = item,
                            visualType = item.toFolderVisualType(),
                            state = when (itemIndex) {
                                null -> SelectionState.Normal
                                else -> when {
                                    itemIndex.contains(keyAtIndex) -> SelectionState.MultiselectActive
                                    else -> SelectionState.Multiselect
                                }
                            },
                            onClick = { onEventSent(CloudFilesIntent.ItemClicked(index)) },
                            onLongClick = { onEventSent(CloudFilesIntent.ItemLongClicked(index)) },
                            onCheck = { onEventSent(CloudFilesIntent.ItemActionsClicked(index)) }
                        )
                    }

                    is FileItem -> {
                        // Files request previews at the grid thumbnail size; every click intent
                        // carries the item's position in itemList, not its key.
                        CloudFileGridItem(
                            file = item,
                            uri = rememberPreviewUri(item, thumbUrlBuilder, ThumbRequestSize.Grid),
                            state = when (itemIndex) {
                                null -> SelectionState.Normal
                                else -> when {
                                    itemIndex.contains(item.key) -> SelectionState.MultiselectActive
                                    else -> SelectionState.Multiselect
                                }
                            },
                            onClick = { onEventSent(CloudFilesIntent.ItemClicked(index)) },
                            onLongClick = { onEventSent(CloudFilesIntent.ItemLongClicked(index)) },
                            onActionsClick = { onEventSent(CloudFilesIntent.ItemActionsClicked(index)) }
                        )
                    }
                }
            }
        }
    )
}

@Composable
private fun CloudFilesList(
    itemList: CloudNodeList,
    listState: LazyListState,
    selectedSort: FilesSortOption,
    itemIndex: ItemIndex?,
    thumbUrlBuilder: ThumbProvider,
    uploadStatus: BannerModel,
    onEventSent: (CloudFilesIntent) -> Unit
) {
    // Single-column version of the grid above, with the same fixed header key, item keys, content
    // types and bottom padding rule, but no side content padding.
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .testTag("cloud_files_files_list"),
        state = listState,
        contentPadding = PaddingValues(
            start = 0.dp,
            top = horizontalPadding,
            end = 0.dp,
            bottom = if (itemIndex != null) bottomBarHeight + smallSpacing else smallSpacing
        ),
        content = {
            item(key = "list_header") {
                Column {
                    UploadStatusItem(
                        uploadStatus = uploadStatus,
                        onEventSent = onEventSent
                    )

                    if (!itemList.isEmpty()) {
                        // Here the header pads by defaultPadding on the start side and by the full
                        // tinySpacing below, since LazyColumn adds no row spacing to subtract.
                        CloudFilesListHeader(
                            selectedSort = selectedSort,
                            onSortClick = {
                                onEventSent(CloudFilesIntent.ShowDialog(FilesAction.SortAction))
                            },
                            isGridView = false,
                            onToggleViewMode = { onEventSent(CloudFilesIntent.ToggleViewMode) },
                            modifier = Modifier.padding(
                                start = defaultPadding,
                                top = 0.dp,
                                end = 10.dp,
                                bottom = tinySpacing
                            )
                        )
                    }
                }
            }

            items(
                count = itemList.size,
                key = { index -> itemList.keyByIndex(index) },
                contentType = { index -> itemList.contentTypeByIndex(index) }
            ) { index ->
                when (val item = itemList[index]) {
                    is FolderItem -> {
                        // isSelected compares the nullable contains result with true, so it is
                        // false both outside multiselect and for unselected folders.
                        CloudFolderListItem(
                            folder = item,
                            type = item.toFolderVisualType(),
                            isSelected = itemIndex?.contains(item.key) == true,
                            onClick = { onEventSent(CloudFilesIntent.ItemClicked(index)) },
                            onLongClick = { onEventSent(CloudFilesIntent.ItemLongClicked(index)) },
                            onMoreClick = { onEventSent(CloudFilesIntent.ItemActionsClicked(index)) }
                        )
                    }

                    is FileItem -> {
                        // firstAction, secondAction and thirdAction map to click, long click and
                        // actions, the same intents the grid's file items send.
                        CloudFileListItem(
                            file = item,
                            uri = rememberPreviewUri(item, thumbUrlBuilder, ThumbRequestSize.List),
                            isChecked = itemIndex?.contains(item.key) == true,
                            firstAction = { onEventSent(CloudFilesIntent.ItemClicked(index)) },
                            secondAction = { onEventSent(CloudFilesIntent.ItemLongClicked(index)) },
                            thirdAction = { onEventSent(CloudFilesIntent.ItemActionsClicked(index)) }
                        )
                    }
                }
            }
        }
    )
}

private val defaultPadding = 16.dp

private val itemSpacing = 8.dp

private val uploadPadding = 8.dp

/**
 * Header bottom gap in the list; the grid subtracts gridRowSpacing from it.
 */
private val tinySpacing = 4.dp

/**
 * Must match the grid's spacedBy(2.dp) row spacing for the header gap arithmetic to come out at
 * 4dp.
 */
private val gridRowSpacing = 2.dp

/**
 * Wraps the upload status block at full width with 8dp below it; side padding defaults to 16dp for
 * the list while the grid passes itemSpacing, 8dp.
 */
@Composable
private fun UploadStatusItem(
    uploadStatus: BannerModel,
    onEventSent: (CloudFilesIntent) -> Unit,
    padding: Dp = defaultPadding
) {
    // Tapping the block and dismissing it are reported as separate intents.
    CloudUploadStatusInfoBlock(
        status = uploadStatus,
        onClick = { onEventSent(CloudFilesIntent.UploadStatusClicked) },
        onDismiss = { onEventSent(CloudFilesIntent.UploadStatusDismissed) },
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = padding,
                top = 0.dp,
                end = padding,
                bottom = uploadPadding
            )
    )
}
