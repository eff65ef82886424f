/*
 * Builds the search screen in Compose: a modal filter bottom sheet wraps a Scaffold with a
 * toolbar, an input bar, a snackbar host and a content area chosen by the current search state.
 * SearchScreen collects the view model's flows and passes their values, together with the caller's
 * callbacks, to the toolbar, the input, the filter sheet and SearchScreenContent.
 * SearchScreenContent then dispatches on SearchResultsState. Effects keep UI and view model in
 * step: lost connection shows an indefinite snackbar, focus goes to the input, visible grid
 * indices and sheet visibility are reported back, and the grid jumps to the top when a success
 * state asks for it. ZeroSearchShimmer and the header composables draw a placeholder layout of
 * section headers and grids.
 */
package vk.search.torlevan.cloud.ui.compose.components

import android.view.View

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Scaffold
import androidx.compose.material.Snackbar
import androidx.compose.material.SnackbarDuration
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import app.ui.theme2.LocalSearchColors
import app.search.compose.getSearchInjectorLocal as LocalSearchFeatures
import app.ui.theme3.LocalCloudTextStyles as LocalSearchTypography
import theme.LocalTorlevanTheme

import kotlinx.coroutines.android.awaitFrame
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

import search.filters2.FilterBlock
import search.filters2.SearchResultsState

import resources.R

import vk.search.torlevan.cloud.domain.models.SearchResultUi
import vk.search.torlevan.cloud.ui.SearchViewModel
import vk.search.torlevan.cloud.ui.models.FilterBlockType
import vk.search.torlevan.cloud.utils.getHeaderTitle
import vk.search.torlevan.cloud.utils.getNestedScrollConnection
import vk.search.torlevan.cloud.utils.sampleObjects

/**
 * Collects every view-model flow it needs as Compose state and builds the sheet, back handling and
 * Scaffold from those values. It then starts the side effects below, which outlive single
 * recompositions and are restarted only when their keys change. The caller owns all navigation and
 * mutation through the lambdas; this function only forwards them.
 */
@OptIn(ExperimentalMaterialApi::class)
@Suppress("LongMethod", "CyclomaticComplexMethod", "CognitiveComplexMethod", "ParameterNaming")
@Composable
fun SearchScreen(
    viewModel: SearchViewModel,
    searchQuery: String = "/",
    isNetworkEnabled: Boolean,
    onDeleteQueryClicked: () -> Unit = {},
    onHistoryItemClicked: (SearchResultUi.History) -> Unit,
    onDeleteHistoryClicked: (SearchResultUi.History) -> Unit,
    onSearchClicked: () -> Unit,
    onQueryUpdated: (String, Boolean) -> Unit,
    onMenuItemClicked: (SearchResultUi.File, Int) -> Unit = { _, _ -> },
    onMediaItemClicked: (Int) -> Unit = { },
    onResultItemClicked: (SearchResultUi, Int) -> Unit = { _, _ -> },
    onResultTypeClicked: (SearchResultUi.Type, Int) -> Unit = { _, _ -> },
    onClosedEmptyStateClicked: (SearchResultUi.Banner.Type) -> Unit,
    onButtonEmptyStateClicked: (SearchResultUi.Banner.Type) -> Unit,
    onMenuItemInMultiselectClicked: (Int) -> Unit,
    onShowMenuClicked: (View, SearchResultUi.File) -> Unit,
    onChangeDropdownMenu: (Boolean) -> Unit,
    onFilterClicked: (FilterBlock.Filter, Int, FilterBlockType) -> Unit,
    onApplyFiltersClicked: () -> Unit,
    onClearFilterClicked: () -> Unit,
    onFiltersStateChanged: (Boolean) -> Unit,
    updateRequestResults: (isChecked: Boolean) -> Unit,
    scrollToTop: () -> Unit = {},
    onScrollIndex: (Int, Int) -> Unit = { _, _ -> },
    modifier: Modifier = Modifier.testTag("TorleVanTestTag"),
) {
    // Until the flow emits, false is used as the value.
    val requestResults by viewModel.requestResults.collectAsState(initial = false)
    val isNoConnection by viewModel.isNoConnection.collectAsState()
    val searchState by viewModel.searchState.collectAsState()
    val showDropdownMenu by viewModel.showDropdownMenu.collectAsState()
    val typeItem by viewModel.typeItem.collectAsState()
    val updateSearchResultsBanners by viewModel.updateSearchResultsBanners.collectAsState()
    val updateHistoryBanners by viewModel.updateHistoryBanners.collectAsState()
    // This flag goes to FilterBottomSheet and is also reported, paired with sheet visibility,
    // through updateFiltersSheetState in the effect further down.
    val state by viewModel.isClearVisibleFlow.collectAsState()
    val showFilter by viewModel.showFilter.collectAsState()
    val filters by viewModel.filters.collectAsState()
    // One grid state is shared by the content grid, the scroll-index reporter and the
    // scroll-to-top effect, so all three see the same position.
    val scrollState = rememberLazyGridState()

    val keyboardController = LocalSoftwareKeyboardController.current

    // Remembered so the Scaffold's host and the connection effect use the same snackbar queue
    // across recompositions.
    val snackbarHostState = remember { SnackbarHostState() }

    // The same requester is handed to SearchInput and used by the focus effect below, so focus
    // lands on that input.
    val focusRequester = remember { FocusRequester() }

    val context = LocalContext.current
    val focusManager = LocalFocusManager.current
    // The half-expanded position is never accepted as a target state
    val modalSheetState =
        rememberModalBottomSheetState(ModalBottomSheetValue.Hidden, skipHalfExpanded = true, confirmValueChange = { sheetValue ->
            when (sheetValue) {
                // Reported before the sheet commits to the expanded value.
                ModalBottomSheetValue.Expanded -> {
                    onFiltersStateChanged(true)
                }

                // Nothing is reported here, and the false returned below rejects the move. For
                // example, a drag that would settle half-open returns to the previous value
                // instead.
                ModalBottomSheetValue.HalfExpanded -> {}
                // A swipe or scrim tap that closes the sheet reports false here.
                ModalBottomSheetValue.Hidden -> {
                    onFiltersStateChanged(false)
                }
            }
            sheetValue != ModalBottomSheetValue.HalfExpanded
        })
    // Gives the non-suspending back handler a scope in which to call the suspending hide().
    val coroutineScope = rememberCoroutineScope()
    val sheetShape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp)
    val sheetBackgroundColor = LocalSearchColors.current.surface.sheet

    // The sheet is declared around the whole Scaffold, so when it opens it covers the toolbar,
    // input and content.
    ModalBottomSheetLayout(
        sheetContent = @Composable {
            FilterBottomSheet(
                modalSheetState,
                filters,
                state,
                showFilter,
                onFilterClicked,
                onApplyFiltersClicked,
                onClearFilterClicked,
                onFiltersStateChanged,
            )
        },
        sheetShape = sheetShape,
        sheetState = modalSheetState,
        sheetBackgroundColor = sheetBackgroundColor,
    ) {
        // The handler is always enabled, so while this screen is composed every system back press
        // is consumed here. An open sheet is closed and reported as closed; otherwise the list is
        // scrolled to the top.
        BackHandler {
            if (modalSheetState.isVisible) {
                onFiltersStateChanged(false)
                coroutineScope.launch {
                    modalSheetState.hide()
                }
            } else {
                scrollToTop()
            }
        }

        // The modifier order matters: the background is drawn first, then the nested-scroll
        // connection from getNestedScrollConnection receives child scroll deltas, then taps
        // anywhere on the Scaffold clear focus.
        Scaffold(
            modifier = Modifier
                .background(LocalSearchColors.current.background.primary)
                .nestedScroll(getNestedScrollConnection())
                .pointerInput(Unit) {
                    // Keyed on Unit, the tap detector is installed once and kept for the lifetime
                    // of the Scaffold. Only plain taps are detected, so scroll drags still reach
                    // the grid.
                    detectTapGestures(onTap = { focusManager.clearFocus() })
                },
            topBar = {
                SearchScreenToolbar(
                    Modifier,
                    searchState,
                    searchQuery,
                    searchState is SearchResultsState.Success,
                    requestResults,
                    updateSearchResultsBanners,
                    showDropdownMenu,
                    updateHistoryBanners,
                    onMenuItemInMultiselectClicked,
                    onChangeDropdownMenu,
                    scrollToTop,
                )
            },
            bottomBar = {
                SearchInput(
                    modalSheetState,
                    focusRequester,
                    onSearchClicked,
                    onQueryUpdated,
                    onClearFilterClicked,
                    model = viewModel,
                    onQueryChange = viewModel::onFiltersTooltipShown,
                    onQuerySubmit = viewModel::onFiltersTooltipClosed,
                )
            },
            snackbarHost = {
                SnackbarHost(
                    hostState = snackbarHostState,
                    snackbar = {
                        Snackbar(
                            modifier = Modifier.padding(16.dp),
                            content = {
                                Text(
                                    text = it.message,
                                )
                            },
                        )
                    },
                )
            },
        ) { paddingValues ->
            SearchScreenContent(
                paddingValues = paddingValues,
                scrollState = scrollState,
                viewState = searchState,
                updateSearchResultsBanners = updateSearchResultsBanners,
                onMenuItemClicked = onMenuItemClicked,
                onMediaItemClicked = onMediaItemClicked,
                onResultItemClicked = onResultItemClicked,
                onResultTypeClicked = onResultTypeClicked,
                onShowMenuClicked = onShowMenuClicked,
                onHistoryItemClicked = onHistoryItemClicked,
                onDeleteHistoryClicked = onDeleteHistoryClicked,
                onClosedEmptyStateClicked = onClosedEmptyStateClicked,
                onButtonEmptyStateClicked = onButtonEmptyStateClicked,
                updateRequestResults = updateRequestResults,
                isNetworkEnabled = isNetworkEnabled,
                onDeleteQueryClicked = onDeleteQueryClicked,
            )
        }
    }

    // Keyed on the connection flag, so each change cancels the previous coroutine, including a
    // showSnackbar still suspended there, and starts a fresh one.
    LaunchedEffect(key1 = isNoConnection, block = {
        if (!isNoConnection) {
            // Dismisses whatever snackbar is showing at that moment, not only the no-connection
            // one.
            snackbarHostState.currentSnackbarData?.dismiss()
        } else {
            // Waits for the next frame before the message is built and shown.
            awaitFrame()
            val msg = context.getString(R.string.results_section_error_no_connection)
            viewModel.setSnackbarMessage(msg)
            // The host receives the same text that reaches the view model through
            // setSnackbarMessage. showSnackbar suspends until dismissal, so this coroutine
            // stays alive until the flag changes and the effect is cancelled.
            snackbarHostState.showSnackbar(message = msg, duration = SnackbarDuration.Indefinite)
        }
    })

    // The second key is the negated typeItem, so the effect restarts each time typeItem flips, as
    // well as on first composition. One frame is awaited so the input holding the requester is
    // composed before requestFocus runs.
    LaunchedEffect(focusRequester, !typeItem) {
        awaitFrame()
        focusRequester.requestFocus()
        // The keyboard is skipped only when the sheet is visible and typeItem is true. For
        // example, with the sheet open and typeItem false, focus is requested and the keyboard is
        // still shown.
        if (!(modalSheetState.isVisible && typeItem)) {
            keyboardController?.show()
        }
    }

    // Reports the first and the last visible grid indices
    LaunchedEffect(scrollState) {
        // combine emits a new pair whenever either index changes. An empty grid has no visible
        // items, so it reports (0, -1).
        snapshotFlow { scrollState.firstVisibleItemIndex }
            .combine(snapshotFlow { scrollState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: -1 }) { firstIndex, lastIndex ->
                firstIndex to lastIndex
            }
            .collect { (firstIndex, lastIndex) ->
                onScrollIndex(firstIndex, lastIndex)
            }
    }

    // Keyed on the sheet's settled value, so the collector restarts after every expand or hide.
    // Both the visibility and the delegated state are read inside snapshotFlow, so a change to
    // either sends a new pair to the view model.
    LaunchedEffect(modalSheetState.currentValue) {
        snapshotFlow { modalSheetState.isVisible }
            .combine(snapshotFlow { state }) { isVisible, stateValue ->
                isVisible to stateValue
            }
            .collect { (isVisible, stateValue) ->
                viewModel.updateFiltersSheetState(isVisible, stateValue)
            }
    }

    // Runs on every new search state. scrollToItem jumps without animation.
    LaunchedEffect(searchState) {
        // The explicit cast is needed because a delegated property cannot be smart-cast after the
        // is check.
        if (searchState is SearchResultsState.Success && (searchState as SearchResultsState.Success).shouldScrollToTop) {
            scrollState.scrollToItem(0)
        }
    }
}

/**
 * Chooses one body for the current SearchResultsState inside a full-size column padded by the
 * Scaffold's insets. Only the success branch receives the item callbacks. Empty, failed and zero
 * states get just the flags they need, and the error state draws nothing.
 */
@Composable
@Suppress("LongMethod", "CyclomaticComplexMethod", "CognitiveComplexMethod", "ParameterNaming")
fun SearchScreenContent(
    paddingValues: PaddingValues,
    modifier: Modifier = Modifier,
    scrollState: LazyGridState,
    viewState: SearchResultsState,
    updateSearchResultsBanners: Boolean,
    onMenuItemClicked: (SearchResultUi.File, Int) -> Unit = { _, _ -> },
    onMediaItemClicked: (Int) -> Unit = {},
    onResultItemClicked: (SearchResultUi, Int) -> Unit = { _, _ -> },
    onResultTypeClicked: (SearchResultUi.Type, Int) -> Unit = { _, _ -> },
    onShowMenuClicked: (View, SearchResultUi.File) -> Unit,
    onHistoryItemClicked: (SearchResultUi.History) -> Unit,
    onDeleteHistoryClicked: (SearchResultUi.History) -> Unit,
    onClosedEmptyStateClicked: (SearchResultUi.Banner.Type) -> Unit,
    onButtonEmptyStateClicked: (SearchResultUi.Banner.Type) -> Unit,
    updateRequestResults: (isChecked: Boolean) -> Unit,
    isPreview: Boolean? = false,
    isNetworkEnabled: Boolean,
    onDeleteQueryClicked: () -> Unit = {},
) {
    // The loading screen only keeps the top inset
    val contentPadding = if (viewState is SearchResultsState.Loading) {
        // For example, with Scaffold padding of 56dp at the top and 64dp at the bottom, a loading
        // state keeps only the 56dp top. The shimmers therefore extend under the bottom bar, and
        // start and end padding are dropped too.
        PaddingValues(top = paddingValues.calculateTopPadding())
    } else {
        paddingValues
    }
    Column(
        modifier = Modifier
            .padding(contentPadding)
            .background(
                color = LocalSearchColors.current.background.primary,
            )
            .fillMaxSize(),
    ) {
        // Resolved once here from resources and passed into the success rendering.
        val itemPadding = dimensionResource(R.dimen.search_item_padding)
        when (viewState) {
            is SearchResultsState.Success -> {
                // A null isPreview is treated as false before it reaches the renderer.
                renderSuccessfulState(
                    scrollState,
                    viewState,
                    updateSearchResultsBanners,
                    onMenuItemClicked,
                    onMediaItemClicked,
                    onResultItemClicked,
                    onResultTypeClicked,
                    onHistoryItemClicked,
                    onDeleteHistoryClicked,
                    onClosedEmptyStateClicked,
                    onButtonEmptyStateClicked,
                    onShowMenuClicked,
                    itemPadding,
                    isPreview ?: false,
                    updateRequestResults,
                    onDeleteQueryClicked,
                )
            }

            is SearchResultsState.Empty -> {
                EmptyState(
                    isNetworkEnabled,
                    updateRequestResults,
                )
            }

            is SearchResultsState.Failed -> {
                FailedState()
            }

            is SearchResultsState.EmptyState -> {
                ZeroEmptyState(
                    LocalTorlevanTheme.current.dimens.isTablet,
                )
            }

            is SearchResultsState.Loading -> {
                // The shimmer layout depends on the state's shimmer type, the history feature flag
                // from the injected features, and the theme's tablet flag and grid item size.
                Shimmers(
                    viewState.shimmerType,
                    LocalSearchFeatures.current.historyEnabled,
                    LocalTorlevanTheme.current.dimens.isTablet,
                    LocalTorlevanTheme.current.dimens.gridItemSize,
                )
            }

            // ErrorState is matched by equality rather than type and renders nothing, so only the
            // padded background column stays visible.
            SearchResultsState.ErrorState -> {
            }
        }
    }
}

/**
 * Draws the placeholder layout for the zero screen as four loading headers with placeholder lists
 * between them. The history shimmer is added only when isLightTheme is true. All click handlers
 * are empty, so nothing in the placeholder reacts to taps. Every header is in loading mode, so the
 * false passed as its grid flag has no visible effect.
 */
@Suppress("LongMethod", "ParameterNaming")
@Composable
fun ZeroSearchShimmer(
    isLightTheme: Boolean,
    isZeroScreenGridEnabled: Boolean,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.background(
            color = LocalSearchColors.current.background.primary,
        ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        if (isLightTheme) {
            HistoryListShimmer()
        }
        ZeroObjectsHeader(
            SearchResultUi.Type.PEOPLE,
            isLoading = true,
            isZeroScreenGridEnabled = false,
            onAllClicked = { _, _ ->
            },
        )
        // Requests 24 placeholder entries with an empty object list, laid out non-horizontally.
        ObjectListContent(initialCount = 24, objects = emptyList(), horizontal = false, placeholders = true, onItemClicked = { _, _ -> })
        ZeroObjectsHeader(
            SearchResultUi.Type.OBJECTS,
            isLoading = true,
            isZeroScreenGridEnabled = false,
            onAllClicked = { _, _ ->
            },
        )
        // The objects and attractions grids each get 4 and the categories grid gets 3, all filled
        // from sampleObjects with 16dp side padding. isZeroScreenGridEnabled is forwarded only to
        // these grids.
        ObjectListSimpleGrid(
            Modifier
                .padding(start = 16.dp, end = 16.dp),
            4,
            sampleObjects,
            isZeroScreenGridEnabled,
            true,
        ) { _, _ ->
        }
        ZeroObjectsHeader(
            SearchResultUi.Type.ATTRACTIONS,
            isLoading = true,
            isZeroScreenGridEnabled = false,
            onAllClicked = { _, _ ->
            },
        )
        ObjectListSimpleGrid(
            Modifier
                .padding(start = 16.dp, end = 16.dp),
            4,
            sampleObjects,
            isZeroScreenGridEnabled,
            true,
        ) { _, _ ->
        }
        ZeroObjectsHeader(
            SearchResultUi.Type.CATEGORIES,
            isLoading = true,
            isZeroScreenGridEnabled = false,
            onAllClicked = { _, _ ->
            },
        )
        ObjectListSimpleGrid(
            Modifier
                .padding(start = 16.dp, end = 16.dp),
            3,
            sampleObjects,
            isZeroScreenGridEnabled,
            true,
        ) { _, _ ->
        }
    }
}

/**
 * Shows a shimmer while loading; otherwise it shows the type's title with an optional "all" link.
 * Tapping the link passes the type and 0 to onAllClicked.
 */
@Suppress("LongParameterList", "LongMethod")
@Composable
fun ZeroObjectsHeader(
    type: SearchResultUi.Type,
    isLoading: Boolean,
    isZeroScreenGridEnabled: Boolean,
    onAllClicked: (SearchResultUi.Type, Int) -> Unit,
) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (isLoading) {
            ZeroObjectsHeaderShimmer()
        } else {
            // weight(1f) lets the title take the remaining row width and pushes the link to the
            // end. With a 32dp height plus 16dp padding on each side, the row is 64dp tall, and
            // long titles are cut to one ellipsized line.
            Text(
                text = type.getHeaderTitle(),
                modifier = Modifier
                    .padding(16.dp)
                    .weight(1f)
                    .height(32.dp),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = LocalSearchTypography.current.sectionTitle,
            )
            // For example, OBJECTS with the grid enabled shows the link, while CATEGORIES never
            // does, whatever the flag.
            if (type != SearchResultUi.Type.CATEGORIES && isZeroScreenGridEnabled) {
                Text(
                    text = stringResource(R.string.zero_objects_header_all),
                    modifier = Modifier
                        .padding(top = 16.dp, end = 16.dp, bottom = 16.dp)
                        .clickable { onAllClicked(type, 0) },
                    textAlign = TextAlign.Center,
                    style = LocalSearchTypography.current.link,
                )
            }
        }
    }
}

@Composable
fun ZeroObjectsHeaderShimmer() {
    Row(
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The clip comes before the background, so the shimmer colour is drawn with rounded
        // corners.
        val shimmerModifier = Modifier
            .clip(RoundedCornerShape(8.dp))
            .size(83.dp, 24.dp)
            .background(color = LocalSearchColors.current.other.colorShimmer)
        Box(
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = 16.dp, vertical = 20.dp),
        ) {
            ImageShimmer(shimmerModifier)
        }
    }
}
