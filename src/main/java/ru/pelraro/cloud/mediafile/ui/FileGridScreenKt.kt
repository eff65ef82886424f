/*
 * Draws the file grid screen from the view model's `uiState` and the date model's formatted date,
 * both collected so that they follow the lifecycle. The running state picks the body: a centred
 * loading placeholder, an error view, or the grid content, which sends its events straight to
 * `model.actionHandler`. A loading bar or an action bar is drawn over the body, and the action
 * bar's actions go through a `TopBarActionHandler` that joins `onBackPressed` with the model's
 * handler. Pull-to-refresh wraps everything and sends `GalleryEvent.PullToRefresh` to the model.
 */
package ru.pelraro.cloud.mediafile.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import ru.pelraro.cloud.mediafile.common.titleRes
import ru.pelraro.cloud.mediafile.integration.SnapshotContext
import ru.pelraro.cloud.mediafile.ui.headers.CurrentDateViewModel
import app.cloud.colors.LocalCloudColors

@Composable
fun FileGridScreen(
    snapshotContext: SnapshotContext,
    leadingContent: @Composable (() -> Unit)? = null,
    trailingContent: @Composable (() -> Unit)? = null,
    onBackPressed: () -> Unit = {},
    model: FileGridViewModel = viewModel(),
    dateModel: CurrentDateViewModel = viewModel(),
) {
    // Each new `MediaListState` the model emits recomposes the screen, and collection pauses while
    // the lifecycle is below STARTED.
    val state by model.uiState.collectAsStateWithLifecycle()
    val date by dateModel.formattedDate.collectAsStateWithLifecycle()

    // Both callbacks are keys, so a new back callback or a new handler builds a fresh
    // `TopBarActionHandler` rather than keeping stale lambdas.
    val actionHandler = remember(onBackPressed, model.actionHandler) {
        TopBarActionHandler(onBackPressed, model.actionHandler)
    }

    // With no keys this reads `mediaPager` once, when the screen enters composition, so a later
    // change on the model does not reach the top bar.
    val mediaPager = remember { model.mediaPager }
    val isLoaded = remember(state.runningState) {
        // Bound to a local val so the smart cast holds; an empty grid counts as not
        // loaded so the top bar treats it like no content.
        val runningState = state.runningState
        runningState is RunningState.Loaded && runningState.gridElements.isNotEmpty()
    }
    val isLoading = remember(state.runningState) {
        state.runningState is RunningState.Loading
    }

    // The `topBar` slot is left empty because both bars are drawn inside the content, and the
    // content is inset by both `safeDrawingPadding` and the Scaffold's `ins`.
    Scaffold(
        modifier =
        Modifier
            .safeDrawingPadding()
            .testTag("file_grid_root_content"),
        topBar = {},
    ) { ins ->

        Box(
            Modifier
                .background(
                    color = LocalCloudColors.current.surface.primary,
                )
                .fillMaxSize()
                .padding(ins),
        ) {
            // Pull-to-refresh is only offered while idle and outside of selection
            val swipeRefreshEnabled = remember(state.runningState, state.pullToRefresh, state.selectionMode) {
                // For example, Loaded with `pullToRefresh` false and mode NONE gives true, while
                // any other selection mode gives false.
                state.runningState !is RunningState.Loading &&
                    !state.pullToRefresh &&
                    state.selectionMode == SelectionMode.NONE
            }
            // The indicator follows `state.pullToRefresh` on each recomposition, and because
            // swiping is off while that flag is true, a second pull cannot start mid-refresh.
            val refreshState = rememberSwipeRefreshState(state.pullToRefresh)

            SwipeRefresh(
                state = refreshState,
                onRefresh = { model.actionHandler(GalleryEvent.PullToRefresh) },
                swipeEnabled = swipeRefreshEnabled
            ) {
                // Binding the subject smart-casts each branch so that it can read `errorMsg` or
                // `gridElements`.
                when (val runningState = state.runningState) {
                    is RunningState.Loading -> {
                        // The placeholder gets the same column count as the grid.
                        FileGridLoading(
                            modifier = Modifier.align(Alignment.Center),
                            numberOfColumns = state.columnsCount,
                        )
                    }

                    is RunningState.Error -> {
                        FileGridError(errorMessage = runningState.errorMsg)
                    }

                    is RunningState.Loaded -> {
                        // Grid events go to `model.actionHandler` directly and do not pass through
                        // `TopBarActionHandler`.
                        FileGridContent(
                            snapshotContext = snapshotContext,
                            elementList = runningState.gridElements,
                            dialogState = state.dialogState,
                            selectionMode = state.selectionMode,
                            selectionCollection = state.selectionCollection,
                            columnsCount = state.columnsCount,
                            onEventSent = model.actionHandler,
                            header = leadingContent,
                            footer = trailingContent,
                        )
                    }
                }

                // These bars are emitted after the body in the same refresh container, so they are
                // drawn on top of the grid.
                if (isLoading) {
                    LoadingTopBar()
                } else {
                    // `isSelectionMode` receives `isLoaded`, so it is false for an empty, failed
                    // or loading grid, and search is enabled only in `SelectionMode.DEFAULT`.
                    ActionTopBar(
                        titleRes = snapshotContext.titleRes(),
                        currentDate = date,
                        accountInfo = mediaPager,
                        isSelectionMode = isLoaded,
                        isSearchEnabled = state.selectionMode == SelectionMode.DEFAULT,
                        onAction = actionHandler::handleAction
                    )
                }
            }
        }
    }
}
