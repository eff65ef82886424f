/*
 * Builds the gallery screen by collecting state from five injected view models and turning it into
 * a few derived flags. These flags go into a Scaffold. Its content picks one of two empty states
 * or the cloud grid, then draws a fading gradient scrim and a top bar over them. Each flag is
 * wrapped in remember plus derivedStateOf, so its readers are invalidated only when the computed
 * result changes. The private functions at the bottom are plain predicates and extractors over the
 * gallery view state and the grid state, and they feed those derivations.
 */
package ru.pelraro.cloud.gallery.v3

import app.account.model.AccountInfo
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Snackbar
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import ru.pelraro.cloud.albums.ui.user.adding.AddToUserAlbumViewModel
import ru.pelraro.cloud.gallery.v3.integration.emptystate.GalleryEmptyState
import ru.pelraro.cloud.gallery.v3.integration.emptystate.GalleryNoInternetEmptyState
import ru.pelraro.cloud.gallery.v3.integration.infoblock.InfoBlocksInfrastructure
import ru.pelraro.cloud.mediafile.common.titleRes
import ru.pelraro.cloud.mediafile.integration.SnapshotContext
import ru.pelraro.cloud.mediafile.ui.GalleryEvent
import ru.pelraro.cloud.mediafile.ui.FileGridViewModel
import ru.pelraro.cloud.mediafile.ui.ActionTopBar
import ru.pelraro.cloud.mediafile.ui.MediaListState
import ru.pelraro.cloud.mediafile.ui.RunningState
import ru.pelraro.cloud.mediafile.ui.SelectionMode
import ru.pelraro.cloud.mediafile.ui.SelectionTopBar
import ru.pelraro.cloud.mediafile.ui.TopBarActionHandler
import ru.pelraro.cloud.mediafile.ui.headers.CurrentDateViewModel
import ru.pelraro.cloud.nonet.NoInternetViewModel

/**
 * View models default to Hilt instances scoped to the current navigation entry. The permission and
 * manual callbacks are passed unchanged to the empty state.
 */
@Composable
internal fun GalleryDestination(
    snapshotContext: SnapshotContext,
    scaffoldState: ScaffoldState,
    infoBlocksInfrastructure: InfoBlocksInfrastructure,
    viewModel: GalleryV3ViewModel = hiltViewModel(),
    noInternetViewModel: NoInternetViewModel = hiltViewModel(),
    gridViewModel: FileGridViewModel = hiltViewModel(),
    albumViewModel: AddToUserAlbumViewModel = hiltViewModel(),
    currentDateViewModel: CurrentDateViewModel = hiltViewModel(),
    checkPermissions: () -> Boolean,
    checkPartialPermissions: () -> Boolean,
    requestPermissions: () -> Unit,
    topBarContent: @Composable (modifier: Modifier) -> Unit = {},
    openManual: () -> Unit,
    onSelectionChanged: (Boolean) -> Unit = {},
) {
    val viewState by viewModel.viewState.collectAsStateWithLifecycle()
    // Kept as a State object rather than a delegated value, so the derivation below and the
    // content function read it only when they run.
    val connected = noInternetViewModel.connected.collectAsStateWithLifecycle()
    val gridState by gridViewModel.uiState.collectAsStateWithLifecycle()
    val currentDateText = currentDateViewModel.formattedDate.collectAsStateWithLifecycle()

    // The lambda reads viewState and gridState through their delegates, so the derived state
    // tracks both flows. The key-less remember keeps a single instance for the lifetime of this
    // composition.
    val isEmptyListShown = remember {
        derivedStateOf { isEmptyListShown(viewState = viewState, gridState = gridState) }
    }

    val canShowScrim = remember {
        derivedStateOf { isScrimVisible(connected.value, isEmptyListShown.value) }
    }

    // Keyed on the grid's action handler, so a new handler from the view model rebuilds the
    // wrapper. The first argument is a no-op lambda.
    val topBarActionHandler = remember(gridViewModel.actionHandler) {
        TopBarActionHandler({}, gridViewModel.actionHandler)
    }

    val currentAlbum = remember {
        derivedStateOf { extractAlbum(viewState) }
    }
    val isSelectionState = remember {
        derivedStateOf { isSelectionState(viewState) }
    }
    val isDefaultSelectionMode = remember {
        derivedStateOf { isDefaultSelectionMode(gridState) }
    }

    // The stops run from 80% black near the top edge, to 40% around the middle, to fully
    // transparent near the bottom. The gradient is remembered, so it is not rebuilt on every
    // recomposition.
    val scrimBackgroundBrush = remember {
        Brush.verticalGradient(
            0.0141f to Color.Black.copy(alpha = 0.8f),
            0.5685f to Color.Black.copy(alpha = 0.4f),
            0.9832f to Color.Black.copy(alpha = 0f)
        )
    }

    // Animates toward 1 whenever a formatted date string exists and back to 0 when it is empty.
    // For example, the text changing from "" to a date fades the scrim in.
    val scrimAlpha = animateFloatAsState(
        targetValue = if (currentDateText.value.isNotEmpty()) 1f else 0f,
        label = "scrim_alpha"
    )

    // Bottom padding is 0 only in the default selection mode, and 56dp in any other selection
    // mode.
    Scaffold(
        modifier = Modifier
            .padding(bottom = if (isDefaultSelectionMode.value) 0.dp else 56.dp)
            .testTag(FILE_ROOT_CONTENT),
        scaffoldState = scaffoldState,
        topBar = {},
        snackbarHost = { snackbarContent(scaffoldState, it) },
        backgroundColor = Color.Transparent,
        content = { paddingValues ->
            galleryContent(
                isEmptyListShown = isEmptyListShown,
                isConnected = connected,
                gridViewModel = gridViewModel,
                viewModel = viewModel,
                checkPermissions = checkPermissions,
                checkPartialPermissions = checkPartialPermissions,
                requestPermissions = requestPermissions,
                openManual = openManual,
                context = snapshotContext,
                infoBlockConfig = infoBlocksInfrastructure,
                albumsViewModel = albumViewModel,
                scaffoldState = scaffoldState,
                onSelectionChanged = onSelectionChanged,
                scrimAlpha = scrimAlpha,
                scrimBackgroundBrush = scrimBackgroundBrush,
                isSelectionState = isSelectionState,
                currentDateText = currentDateText,
                currentAlbum = currentAlbum,
                canShowScrim = canShowScrim,
                isDefaultSelectionMode = isDefaultSelectionMode,
                selectionActionHandler = topBarActionHandler,
                topBarContent = topBarContent,
                paddingValues = paddingValues,
            )
        },
    )
}

/**
 * Branches on the empty-list and connectivity flags to choose the main body. Scrim and top-bar
 * drawing follow the body, so they compose on top of whichever body is shown.
 */
@Composable
private fun galleryContent(
    isEmptyListShown: State<Boolean>,
    isConnected: State<Boolean>,
    gridViewModel: FileGridViewModel,
    viewModel: GalleryV3ViewModel,
    checkPermissions: () -> Boolean,
    checkPartialPermissions: () -> Boolean,
    requestPermissions: () -> Unit,
    openManual: () -> Unit,
    context: SnapshotContext,
    infoBlockConfig: InfoBlocksInfrastructure,
    albumsViewModel: AddToUserAlbumViewModel,
    scaffoldState: ScaffoldState,
    onSelectionChanged: (Boolean) -> Unit,
    scrimAlpha: State<Float>,
    scrimBackgroundBrush: Brush,
    isSelectionState: State<Boolean>,
    currentDateText: State<String>,
    currentAlbum: State<AccountInfo?>,
    canShowScrim: State<Boolean>,
    isDefaultSelectionMode: State<Boolean>,
    selectionActionHandler: TopBarActionHandler,
    topBarContent: @Composable (modifier: Modifier) -> Unit,
    paddingValues: PaddingValues,
) {
    if (isEmptyListShown.value && isConnected.value) {
        // The button sends ReloadList through the grid's action handler, which asks the grid to
        // load its list again.
        GalleryNoInternetEmptyState(
            modifier = Modifier.padding(paddingValues),
            onButtonClick = { gridViewModel.actionHandler.invoke(GalleryEvent.ReloadList) }
        )
    } else if (isEmptyListShown.value && !isConnected.value) {
        GalleryEmptyState(
            modifier = Modifier.padding(paddingValues),
            model = viewModel,
            checkPermissions = checkPermissions,
            checkPartialPermissions = checkPartialPermissions,
            requestPermissions = requestPermissions,
            openManual = openManual,
        )
    } else {
        CloudGalleryContent(
            modifier = Modifier.padding(paddingValues),
            context = context,
            infoBlockConfig = infoBlockConfig,
            viewModel = viewModel,
            albumsViewModel = albumsViewModel,
            fileGridViewModel = gridViewModel,
            scaffoldState = scaffoldState,
            onSelectionChanged = onSelectionChanged,
        )
    }

    // Gradient scrim that fades in while a date header is shown
    if (scrimAlpha.value > 0f) {
        // The alpha is applied inside graphicsLayer, so the gradient fades during drawing without
        // rebuilding the background modifier.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(100.dp)
                .graphicsLayer { alpha = scrimAlpha.value }
                .background(scrimBackgroundBrush)
        )
    }
    // True only while the gallery view state is a GallerySelectionState. In that case
    // SelectionTopBar replaces the action bar.
    if (isSelectionState.value) {
        SelectionTopBar()
    } else {
        // The fourth argument is the negation of the scrim-visibility flag, and the fifth tells
        // the bar whether selection is in its default mode. The handler reference routes bar
        // actions into the grid view model.
        ActionTopBar(
            context.titleRes(),
            currentDateText.value,
            currentAlbum.value!!,
            !canShowScrim.value,
            isDefaultSelectionMode.value,
            selectionActionHandler::handleAction,
            topBarContent,
        )
    }
}

/**
 * Returns true only when the gallery state is GalleryContentState and the grid has finished
 * loading with zero items. A grid still loading, or a selection state, yields false.
 */
private fun isEmptyListShown(
    viewState: Any?,
    gridState: MediaListState
): Boolean {
    if (viewState is GalleryContentState) {
        // The safe cast gives null for any running state other than Loaded, and comparing with
        // true turns that null into false. For example, a Loaded state with an empty list gives
        // true.
        val empty = (gridState.runningState as? RunningState.Loaded)?.items?.isEmpty() == true
        if (empty) {
            return true
        }
    }
    return false
}

private fun isDefaultSelectionMode(gridState: MediaListState): Boolean {
    return gridState.selectionMode == SelectionMode.DEFAULT
}

/**
 * True when either argument is true. Only a disconnected state with a non-empty list gives false.
 */
private fun isScrimVisible(connected: Boolean, isEmptyList: Boolean): Boolean {
    return connected || isEmptyList
}

private fun isSelectionState(viewState: Any?): Boolean {
    return viewState is GallerySelectionState
}

/**
 * Yields null for every view state other than GalleryContentState. Otherwise it returns that
 * state's account info.
 */
private fun extractAlbum(viewState: Any?): AccountInfo? {
    return (viewState as? GalleryContentState)?.accountInfo
}

@Composable
private fun snackbarContent(
    scaffoldState: ScaffoldState,
    it: SnackbarHostState
) {
    // Hosts snackbars from the scaffold's own host state and renders each one with the default
    // Material Snackbar.
    SnackbarHost(
        hostState = scaffoldState.snackbarHostState,
        snackbar = { data -> Snackbar(data) },
    )
}

/**
 * Test tag attached to the Scaffold root so UI tests can locate the gallery content.
 */
private const val FILE_ROOT_CONTENT = "file_grid_root_content"
