/*
 * Renders the gallery's file grid and the controls around it. FileGridContent picks FastScrollGrid
 * or MediaGridContent from the display options and gives both the same click and drag-selection
 * modifiers, which report GalleryEvents through onEventSent. Outside picker navigation it also
 * layers the action bottom bar, the dialog chosen from DeleteDialogState and a back handler over
 * the grid. Drag selection writes a shared autoScrollSpeed state, and a LaunchedEffect turns that
 * state into repeated grid scrolls. MediaGridContent lays out each GridItem by its type in a
 * fixed-column lazy grid.
 */
package ru.pelraro.cloud.mediafile.ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.gestures.scrollBy
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.unit.dp
import grid.GridMoreItem
import app.account.model.NavigationAction
import mediafile.dialogs.ActionMoreBottomSheet
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.ImmutableSet
import kotlinx.collections.immutable.persistentSetOf
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import res.R
import ru.pelraro.cloud.mediafile.common.displayOptions
import ru.pelraro.cloud.mediafile.common.isDragSelectionEnabled
import ru.pelraro.cloud.mediafile.common.isFastScrollEnabled
import ru.pelraro.cloud.mediafile.integration.SnapshotContext
import ru.pelraro.cloud.mediafile.model.GridItem
import ru.pelraro.cloud.mediafile.model.MediaFileItem
import ru.pelraro.cloud.mediafile.model.PlainGridItem
import ru.pelraro.cloud.mediafile.ui.dialogs.ActionMore
import ru.pelraro.cloud.mediafile.model.LoadingFile
import ru.pelraro.cloud.mediafile.model.SelectionState2
import ru.pelraro.cloud.mediafile.model.getKeyAt
import ru.pelraro.cloud.mediafile.ui.fastscroll.FastScrollGrid
import ru.pelraro.cloud.uikit.cloudui.compose.components.image.image.ImagePlaceholder
import ru.pelraro.cloud.uikit.cloudui.compose.components.image.prefetch.rememberThumbPrefetcher
import ru.pelraro.cloud.uikit.cloudui.compose.components.modal.CloudModalCard
import ru.pelraro.cloud.uikit.cloudui.compose.components.modal.CloudModalCardButtons
import ru.pelraro.cloud.uikit.cloudui.compose.components.modal.CloudModalCardTextDefaults
import uikit.compose.conditional
import ru.pelraro.cloud.uikit.cloudui.compose.maxLineSpanItem
import team.vk.cloud.core.utils.android.itemIndex
import app.cloud.colors.LocalCloudColors
import uires.R as UiR

/**
 * Picks which dialog, if any, to show for the current DeleteDialogState. Every state other than
 * MoreActionSheet and the DeleteCount family, such as None, draws nothing, so a dialog disappears
 * once the caller passes such a state.
 */
@Composable
private fun renderDialogSection(
    dialogState: DeleteDialogState,
    context: NavigationAction,
    isLiked: Boolean,
    onEventSent: (GalleryEvent) -> Unit = {},
) {
    when (dialogState) {
        is DeleteDialogState.MoreActionSheet -> {
            // Each sub-action picked in the sheet is wrapped in ActionMoreClicked and sent up.
            // Whether the sheet stays shown depends only on the DeleteDialogState passed back in.
            ActionMoreBottomSheet(context, isLiked) { subAction ->
                onEventSent(GalleryEvent.ActionMoreClicked(subAction))
            }
        }

        is DeleteDialogState.DeleteCount -> {
            updateMoreDialog(dialogState, onEventSent)
        }

        else -> {}
    }
}

/**
 * Builds the confirmation card for the DeleteCount variants from three parallel when expressions
 * over the same sealed state: the title, the body text and the event sent on confirm. A new
 * variant must be added to all three. Example: FaceUnlink with count 3 gives remove_title_many, an
 * empty message and GalleryEvent.FaceUnlink on confirm.
 */
@Composable
private fun updateMoreDialog(state: DeleteDialogState.DeleteCount, onEventSent: (GalleryEvent) -> Unit) {
    val count = state.count
    // Only DeleteSelection uses a plural resource, passing count both as the quantity and as the
    // format argument. The other variants choose between two fixed strings: 1 gives the "one"
    // string, and every other count, including 0, gives the "many" string.
    val title = when (state) {
        is DeleteDialogState.DeleteCount.DeleteSelection -> pluralStringResource(R.plurals.delete_title, count, count)
        is DeleteDialogState.DeleteCount.FaceUnlink,
        is DeleteDialogState.DeleteCount.DeleteSelectionFromAlbum,
        is DeleteDialogState.DeleteCount.ObjectUnlink -> if (count == 1) {
            stringResource(R.string.remove_title_one)
        } else {
            stringResource(R.string.remove_title_many)
        }
    }
    // The unlink and album-removal variants show no body text, only the title.
    val message = when (state) {
        is DeleteDialogState.DeleteCount.DeleteSelection -> if (count == 1) {
            stringResource(R.string.delete_message_one)
        } else {
            stringResource(R.string.delete_message_many)
        }

        is DeleteDialogState.DeleteCount.FaceUnlink,
        is DeleteDialogState.DeleteCount.DeleteSelectionFromAlbum,
        is DeleteDialogState.DeleteCount.ObjectUnlink -> ""
    }
    val eventActionClick = when (state) {
        is DeleteDialogState.DeleteCount.DeleteSelection -> GalleryEvent.DeleteSelection
        is DeleteDialogState.DeleteCount.FaceUnlink -> GalleryEvent.FaceUnlink
        is DeleteDialogState.DeleteCount.DeleteSelectionFromAlbum -> GalleryEvent.DeleteSelectionFromAlbum
        is DeleteDialogState.DeleteCount.ObjectUnlink -> GalleryEvent.ObjectUnlink
    }

    CloudModalCard(
        text = CloudModalCardTextDefaults.left(title = title, text = message, textColor = LocalCloudColors.current.text.secondary),
        icon = UiR.drawable.dialog_illustration,
        confirmButton = CloudModalCardButtons.primary(stringResource(R.string.confirm)) {
            // Confirm sends only the variant's action event. Whether the card closes depends on
            // the state that event leads to.
            onEventSent(eventActionClick)
        },
        neutralButton = CloudModalCardButtons.secondary(stringResource(R.string.cancel)) {
            // Cancel and dismissing the card both send the same CLOSE sub-action, so upstream
            // cannot tell them apart.
            onEventSent(GalleryEvent.ActionMoreClicked(ActionMore.SubAction.CLOSE))
        },
        dismissRequest = {
            onEventSent(GalleryEvent.ActionMoreClicked(ActionMore.SubAction.CLOSE))
        },
    )
}

/**
 * Intercepts system back only while enabled. When it is disabled, the press goes to the next back
 * handler.
 */
@Composable
private fun handleBackPress(enabled: Boolean, onBack: () -> Unit = {}) {
    BackHandler(enabled = enabled) { onBack() }
}

@Composable
private fun BottomBarComposable(
    modifier: Modifier = Modifier,
    selectionMode: SelectionMode,
    showBottomBar: Boolean,
    allFavourite: Boolean,
    onEventSent: (BottomBar.Action) -> Unit = {},
) {
    // The action bar is drawn only in DEFAULT selection mode. In any other mode nothing is drawn,
    // whatever showBottomBar is.
    if (selectionMode == SelectionMode.DEFAULT) {
        ActionBottomBar(modifier, showBottomBar, allFavourite, onEventSent)
    }
}

/**
 * Owns the grid scroll state and the drag auto-scroll speed, and forwards every user action to
 * onEventSent as a GalleryEvent.
 */
@Composable
internal fun FileGridContent(
    snapshotContext: SnapshotContext,
    modifier: Modifier = Modifier,
    elementList: ImmutableList<GridItem>,
    dialogState: DeleteDialogState,
    selectionMode: SelectionMode,
    selectionCollection: SelectionState2,
    columnsCount: Int,
    onEventSent: (GalleryEvent) -> Unit = {},
    header: @Composable (() -> Unit)? = null,
    footer: @Composable (() -> Unit)? = null,
    // A loading screen's content passed by name; the grid has no loading-screen slot, so it is
    // taken and not drawn (the header slot draws only what header gives).
    loadingScreenLambda: @Composable (() -> Unit)? = null,
    dividers: @Composable (PlainGridItem) -> Unit = {},
    cellOverlay: @Composable BoxScope.(GridItem) -> Unit = {},
) {
    Box(modifier.fillMaxSize().testTag("file_grid_content")) {
        // One LazyGridState is shared by the grid, the click and drag handlers and the auto-scroll
        // loop, so all of them read and move the same scroll position.
        val state = rememberLazyGridState()
        // Written only by the drag-selection handler through setAutoScrollSpeed. 0f means no
        // auto-scroll, and any other value is the pixel step passed to scrollBy on each tick.
        var autoScrollSpeed by remember { mutableFloatStateOf(0f) }
        // Remembered without keys, so this is computed once when the composable first enters
        // composition, and a later snapshotContext with other ids is not picked up. Any non-picker
        // type gives an empty set.
        val preselectedIds = remember {
            (snapshotContext.type as? NavigationAction.Picker)?.preselectedIds ?: persistentSetOf()
        }
        // True only for picker navigation. When true, the bottom bar, dialogs and back handler
        // below are all skipped. It is also remembered once.
        val showBottomBar = remember { snapshotContext.type is NavigationAction.Picker }
        // Both branches get the same modifier chain and arguments, and only the grid composable
        // differs, so a change to the handlers must be made in both.
        if (snapshotContext.displayOptions.isFastScrollEnabled()) {
            // The click handler resolves touches to item keys through the shared grid state. The
            // first callback sends ItemClicked with false and the second with true.
            FastScrollGrid(
                with(EventHandler) {
                    Modifier
                        .align(Alignment.TopStart)
                        .itemClickHandler(
                            state,
                            { key -> onEventSent(GalleryEvent.ItemClicked(key, false)) },
                            { key -> onEventSent(GalleryEvent.ItemClicked(key, true)) },
                        )
                }.conditional(snapshotContext.displayOptions.isDragSelectionEnabled()) {
                    // Drag selection is chained on only when the display options enable it.
                    // Otherwise the modifier keeps just the click handler.
                    with(EventHandler) {
                        // The ScrollParams distances are converted with the current density; for
                        // example, at density 2.0 they become 152f and 180f pixels.
                        val density = LocalDensity.current
                        quickSelectionHandler(
                            state,
                            EventHandler.ScrollParams(
                                with(density) { 76.dp.toPx() },
                                with(density) { 90.dp.toPx() },
                            ),
                            onQuickSelection = { initial, previous, current ->
                                onEventSent(GalleryEvent.QuickSelection(initial, previous, current))
                            },
                            onQuickSelectionEnd = { start, end ->
                                onEventSent(GalleryEvent.QuickSelectionEnd(start, end))
                            },
                            setAutoScrollSpeed = { autoScrollSpeed = it },
                        )
                    }
                },
                elementList,
                state,
                selectionMode,
                selectionCollection,
                columnsCount,
                preselectedIds,
                header,
                footer,
                dividers,
                cellOverlay,
            )
        } else {
            // Same wiring as the fast-scroll branch, applied to the plain grid.
            MediaGridContent(
                with(EventHandler) {
                    Modifier
                        .align(Alignment.TopStart)
                        .itemClickHandler(
                            state,
                            { key -> onEventSent(GalleryEvent.ItemClicked(key, false)) },
                            { key -> onEventSent(GalleryEvent.ItemClicked(key, true)) },
                        )
                }.conditional(snapshotContext.displayOptions.isDragSelectionEnabled()) {
                    with(EventHandler) {
                        val density = LocalDensity.current
                        // Same drag-selection callbacks as the fast-scroll path, so both the
                        // selection and its end are reported here.
                        quickSelectionHandler(
                            state,
                            EventHandler.ScrollParams(
                                with(density) { 76.dp.toPx() },
                                with(density) { 90.dp.toPx() },
                            ),
                            onQuickSelection = { initial, previous, current ->
                                onEventSent(GalleryEvent.QuickSelection(initial, previous, current))
                            },
                            onQuickSelectionEnd = { start, end ->
                                onEventSent(GalleryEvent.QuickSelectionEnd(start, end))
                            },
                            setAutoScrollSpeed = { autoScrollSpeed = it },
                        )
                    }
                },
                elementList,
                state,
                selectionMode,
                selectionCollection,
                columnsCount,
                preselectedIds,
                header,
                footer,
                dividers,
                cellOverlay,
            )
        }
        if (!showBottomBar) {
            // Here showBottomBar becomes true once at least one item is selected, and bar actions
            // are wrapped in BottomBarClicked before they reach onEventSent.
            BottomBarComposable(
                modifier = Modifier.align(Alignment.BottomCenter),
                selectionMode = selectionMode,
                showBottomBar = selectionCollection.size > 0,
                allFavourite = selectionCollection.isAllFavourite,
                onEventSent = { action -> onEventSent(GalleryEvent.BottomBarClicked(action)) },
            )
            renderDialogSection(
                dialogState = dialogState,
                context = snapshotContext.type,
                // The sheet's like row reads like/unlike as the bottom bar above does: all selected files are favourites.
                isLiked = selectionCollection.isAllFavourite,
                onEventSent = onEventSent,
            )
            // Back is intercepted in DEFAULT selection mode or while any dialog state other than
            // None is set. In any other mode with no dialog, the press is not handled here.
            handleBackPress(
                selectionMode == SelectionMode.DEFAULT || dialogState != DeleteDialogState.None,
            ) { onEventSent(GalleryEvent.OnBackPressed) }
        }
        // Keeps scrolling the grid while a drag selection holds the pointer near an edge
        LaunchedEffect(autoScrollSpeed) {
            // The effect is keyed on the speed, so each new value cancels the running loop and
            // starts a new one. With 0f no loop is started, so scrolling stops as soon as the
            // handler resets the speed.
            if (autoScrollSpeed == 0f) return@LaunchedEffect
            // isActive turns false when a key change or leaving composition cancels the effect,
            // which ends the loop.
            while (isActive) {
                // scrollBy takes pixels, so a speed of 12f moves the grid about 12 pixels per
                // tick, and negative values scroll backward.
                state.scrollBy(autoScrollSpeed)
                // Each tick waits at least 10 ms on top of the time scrollBy takes.
                delay(10L)
            }
        }
    }
}

/**
 * Lays out a fixed-column lazy grid: the optional header, then one cell per list element, then the
 * optional footer. Selection marks come from preselectedIds and selectionCollection. The caller
 * supplies the scroll state so that the modifier handlers can map touches to cells.
 */
@Composable
internal fun MediaGridContent(
    modifier: Modifier = Modifier,
    gridElementList: ImmutableList<GridItem>,
    lazyGridState: LazyGridState,
    selectionMode: SelectionMode,
    selectionCollection: SelectionState2,
    columnsCount: Int,
    preselectedIds: ImmutableSet<String> = persistentSetOf(),
    header: @Composable (() -> Unit)? = null,
    footer: @Composable (() -> Unit)? = null,
    dividers: @Composable (PlainGridItem) -> Unit,
    cellOverlay: @Composable BoxScope.(GridItem) -> Unit,
) {
    // The grid reads size, keys and elements through this prefetcher, which is built from the
    // list's size, element getter and key getter, rather than from the list itself.
    val dataContainer = rememberThumbPrefetcher(
        gridElementList.size,
        gridElementList::get,
        gridElementList::getKeyAt,
    )
    // GridCells.Fixed requires columnsCount to be greater than zero.
    LazyVerticalGrid(
        columns = GridCells.Fixed(columnsCount),
        modifier = modifier.testTag("file_grid_image_grid"),
        state = lazyGridState,
        contentPadding = PaddingValues(1.dp),
        verticalArrangement = Arrangement.spacedBy(2.dp),
        horizontalArrangement = Arrangement.spacedBy(2.dp),
    ) {
        // The header and footer sit in their own items blocks, so the index given to each cell
        // below counts list elements only, not the header slot.
        if (header != null) {
            maxLineSpanItem { header() }
        }
        // Keys come from the list through getKeyAt, so cell state follows the same element when
        // others are inserted or removed. contentType lets cells of the same kind reuse each
        // other's compositions. Element types not matched below draw nothing but still take one
        // cell.
        items(
            count = dataContainer.size,
            key = dataContainer.indexToKey,
            span = { index ->
                val element = dataContainer[index]
                // A divider row (PlainGridItem, drawn by `dividers`) takes the whole line.
                if (element is PlainGridItem) GridItemSpan(maxLineSpan) else GridItemSpan(1)
            },
            contentType = { index -> dataContainer[index].contentType },
        ) { index ->
            when (val item = dataContainer[index]) {
                is MediaFileItem -> {
                    // Preselection matches on the node id's uuidString, while normal selection
                    // matches on item.key. A preselected file counts as both selected and
                    // selection-enabled, even if selectionCollection lacks its key.
                    val isSelected = preselectedIds.contains(item.getNodeId().uuidString)
                    val isSelectionEnabled = if (isSelected) true else selectionCollection.contains(item.key)
                    MediaFileCell(
                        Modifier.itemIndex(index),
                        item,
                        selectionMode,
                        isSelectionEnabled,
                        isSelected,
                        cellOverlay,
                    )
                }

                is GridMoreItem -> {
                    // "More" items take a single cell and get the same overlay as file cells.
                    GridMoreItemView(Modifier.itemIndex(index), item, cellOverlay)
                }

                is PlainGridItem -> {
                    // The caller's dividers lambda supplies all of the divider row's content.
                    dividers(item)
                }

                is LoadingFile.LoadingFileItem -> {
                    // Loading items show a square placeholder with 4dp rounded corners, sized to
                    // the cell width.
                    ImagePlaceholder(
                        Modifier
                            .clip(RoundedCornerShape(4.dp))
                            .fillMaxSize()
                            .aspectRatio(1f)
                            .semantics { testTag = "file_grid_item-%s" },
                        RoundedCornerShape(4.dp),
                    )
                }

                else -> {}
            }
        }
        // The footer is added after all list elements and spans the line like the header.
        if (footer != null) {
            maxLineSpanItem { footer() }
        }
    }
}
