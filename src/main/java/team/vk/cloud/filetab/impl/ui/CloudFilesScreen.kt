/*
 * Renders the cloud file browser. It collects the view model's state, derives the top bar state
 * from it, and builds a Scaffold whose pull-to-refresh body switches between loading, error, empty
 * and list content. User actions go back only as intents passed to viewModel.dispatch, and
 * ShowError effects become snackbars. A shared hasFab flag is written by the list (on scroll, or
 * reset when a folder is empty) and read by the top bar to toggle its border. Saved UI state is
 * kept per folder in a SaveableStateHolder keyed by the path string, and entries are dropped as
 * the path changes.
 */
@file:OptIn(ExperimentalMaterial3Api::class)

package team.vk.cloud.filetab.impl.ui

import android.net.Uri
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.material3.pulltorefresh.PullToRefreshState
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveableStateHolder
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.cloud.colors.LocalCloudColors
import app.filetab2.BannerModel
import app.filetab2.FileItem
import app.filetab2.Item
import app.filetab2.CacheState
import app.filetab2.Path2
import app.image3.LocalImageLoader
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.launch
import app.filetab.error.CloudFilesErrorScreen
import app.filetab.error.CloudFilesLoadingScreen
import app.filetab.error.CloudFolderEmptyStateScreen
import app.filetab.error.CloudRootEmptyStateScreen
import team.vk.cloud.filetab.api.domain.thumb.ThumbRequestSize
import team.vk.cloud.filetab.impl.presentation.CloudFilesEffect
import team.vk.cloud.filetab.impl.presentation.CloudFilesImageViewModel
import team.vk.cloud.filetab.impl.presentation.CloudFilesIntent
import team.vk.cloud.filetab.impl.presentation.CloudFilesViewModel
import team.vk.cloud.filetab.impl.presentation.FilesScreenState
import team.vk.cloud.filetab.ui.components.common.CloudFilesPullToRefreshIndicator
import team.vk.cloud.filetab.ui.components.topbar.CloudFilesTopBar
import team.vk.cloud.filetab.ui.components.topbar.TopBarState
import thumb.ThumbProvider
import thumb2.resolve
import app.filetab.util.getIndexedItem

/**
 * Cloud file browser screen: top bar, pull-to-refresh file list, dialogs and a snackbar
 * shown on refresh errors.
 *
 * @param viewModel view model providing the screen state, effects and intent dispatch.
 * @param imageViewModel view model providing the image loader and image settings.
 */
@Composable
internal fun CloudFilesScreen(
    viewModel: CloudFilesViewModel = androidx.lifecycle.viewmodel.compose.viewModel(),
    imageViewModel: CloudFilesImageViewModel = androidx.lifecycle.viewmodel.compose.viewModel(),
) {
    val state by viewModel.state.collectAsStateWithLifecycle()
    // derivedStateOf reads the delegated state inside its lambda, so the TopBarState is recomputed
    // whenever the collected state changes, while remember keeps one derived object across
    // recompositions.
    val topBarState = remember { derivedStateOf { buildTopBarState(state) } }
    // Written by the list content and read by the top bar as its border flag; starts false.
    val hasFab = remember { mutableStateOf(false) }

    // Back is intercepted only while a selection exists or the current path has a defined parent;
    // otherwise the system handles it.
    BackHandler(
        enabled = state.selection != null || state.path.parent() !is Path2.UndefinedPath,
    ) {
        viewModel.dispatch(CloudFilesIntent.BackPressed)
    }

    val snackbarHostState = remember { SnackbarHostState() }
    // One pull state is created here and passed to both the refresh box and its indicator, so both
    // follow the same gesture progress.
    val pullRef = rememberPullToRefreshState()

    // Keyed on the view model, so collection restarts only when a different instance is passed in.
    LaunchedEffect(viewModel) {
        viewModel.effects
            .filterIsInstance<CloudFilesEffect.ShowError>()
            .collect {
                // showSnackbar suspends until the snackbar is dismissed, so each error gets its
                // own child coroutine and later effects are still collected while one is on
                // screen.
                launch {
                    // The literal string becomes the message that buildSnackbarHost renders as
                    // plain text.
                    snackbarHostState.showSnackbar("refresh_error")
                }
            }
    }

    val imageLoader = imageViewModel.getImageFeature()
    CompositionLocalProvider(LocalImageLoader provides imageLoader) {
        buildScaffold(
            viewModel = viewModel,
            topBarState = topBarState,
            hasFab = hasFab,
            snackbarHostState = snackbarHostState,
            pullToRefreshState = pullRef,
            state = state,
            imageViewModel = imageViewModel,
        )
    }
}

@Composable
private fun buildScaffold(
    viewModel: CloudFilesViewModel,
    topBarState: State<TopBarState>,
    hasFab: MutableState<Boolean>,
    snackbarHostState: SnackbarHostState,
    pullToRefreshState: PullToRefreshState,
    state: FilesScreenState,
    imageViewModel: CloudFilesImageViewModel,
) {
    // Zero content window insets mean the padding values carry only the bars' own sizes, not
    // system-bar insets.
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = { buildTopBar(viewModel, topBarState, hasFab) },
        snackbarHost = { buildSnackbarHost(snackbarHostState) },
        containerColor = LocalCloudColors.current.background.primary,
        contentWindowInsets = WindowInsets(0.dp),
    ) {
            paddingValues ->
        buildPullToRefreshContent(
            viewModel = viewModel,
            pullToRefreshState = pullToRefreshState,
            state = state,
            imageViewModel = imageViewModel,
            hasFab = hasFab,
            insets = paddingValues,
        )
    }
}

@Composable
private fun buildTopBar(
    viewModel: CloudFilesViewModel,
    topBarState: State<TopBarState>,
    hasFab: MutableState<Boolean>,
) {
    // The border is shown while hasFab is true, which the list sets from its scroll callback.
    CloudFilesTopBar(
        state = topBarState.value,
        showBorder = hasFab.value,
        onNavigationClick = { viewModel.dispatch(CloudFilesIntent.AvatarClicked) },
        onSearchClick = { viewModel.dispatch(CloudFilesIntent.SearchClicked) },
        onCancelClick = { viewModel.dispatch(CloudFilesIntent.StopSelectionMode) },
        onBackClick = { viewModel.dispatch(CloudFilesIntent.BackPressed) },
        onAddClick = { viewModel.dispatch(CloudFilesIntent.AddClicked) },
        onMoreClick = { viewModel.dispatch(CloudFilesIntent.CurrentFolderActionsClicked) },
    )
}

@Composable
private fun buildSnackbarHost(
    snackbarHostState: SnackbarHostState,
) {
    // Each snackbar renders only its message text, with no action or dismiss button.
    SnackbarHost(
        hostState = snackbarHostState,
        snackbar = {
            data -> Text(text = data.visuals.message)
        },
    )
}

@Composable
private fun buildPullToRefreshContent(
    viewModel: CloudFilesViewModel,
    pullToRefreshState: PullToRefreshState,
    state: FilesScreenState,
    imageViewModel: CloudFilesImageViewModel,
    hasFab: MutableState<Boolean>,
    insets: PaddingValues,
) {
    // isRefreshing comes from state.pullToRefresh rather than from the gesture, so the indicator
    // stays active until the view model clears that flag. Only the scaffold's top and bottom
    // padding are applied; start and end padding are ignored.
    PullToRefreshBox(
        isRefreshing = state.pullToRefresh,
        onRefresh = { sendPullRefreshEvent(viewModel) },
        modifier = Modifier.fillMaxSize().padding(top = insets.calculateTopPadding(), bottom = insets.calculateBottomPadding()),
        state = pullToRefreshState,
        indicator = { buildRefreshIndicator(pullToRefreshState, state, this) },
        content = { buildListContent(imageViewModel, viewModel, state, hasFab) },
    )
}

private fun sendPullRefreshEvent(viewModel: CloudFilesViewModel) {
    // Same intent as the error screen's retry, so a pull and a retry trigger the same reload.
    viewModel.dispatch(CloudFilesIntent.ReloadList)
}

@Composable
private fun buildRefreshIndicator(
    pullToRefreshState: PullToRefreshState,
    state: FilesScreenState,
    rendererScope: BoxScope,
) {
    CloudFilesPullToRefreshIndicator(
        state = pullToRefreshState,
        isRefreshing = state.pullToRefresh,
        modifier = with(rendererScope) { Modifier.align(Alignment.TopCenter) },
    )
}

@Composable
private fun BoxScope.buildListContent(
    imageViewModel: CloudFilesImageViewModel,
    viewModel: CloudFilesViewModel,
    state: FilesScreenState,
    hasFab: MutableState<Boolean>,
) {
    val saveableStateHolder = rememberSaveableStateHolder()
    val currPath = state.path.path
    // Remembered without a key and mutated during composition; as a plain holder rather than
    // Compose state, writing it does not trigger recomposition.
    val pathTracker = remember { LastTextHolder(currPath) }

    // On entering a child folder its saved state is dropped, otherwise the state of the folder left behind.
    if (pathTracker.text != currPath) {
        // For example, with folder A tracked and folder B (a child of A) now current, B's parent
        // path equals A, so B's stale entry is removed and B starts fresh while A keeps its own.
        // Going back from B to A fails this check, so B's entry is removed instead.
        if (state.path.parent().path == pathTracker.text) {
            saveableStateHolder.removeState(currPath)
        } else {
            saveableStateHolder.removeState(pathTracker.text)
        }
        // Updated after the removal, so the next path change is compared against this folder.
        pathTracker.text = currPath
    }

    // The path string is the key, so saveable state remembered inside buildFilesContent is kept
    // separately for each folder.
    saveableStateHolder.SaveableStateProvider(currPath) {
        buildFilesContent(viewModel, imageViewModel, currPath, state, hasFab)
    }

    // Holds the only selected item and its index, or null when nothing or more than one item is
    // selected.
    val broadcasterIntent = singleSelectedItem(state)

    // The dialogs receive an item only for a single selection; with several items selected, item
    // is null.
    CloudFilesDialogs(
        action = state.activeDialog,
        selectedSort = state.selectedSort,
        item = broadcasterIntent?.value,
        thumbUrlBuilder = imageViewModel.getImageSettings(),
        onEventSent = viewModel.dispatch,
    )
}

@Composable
private fun buildFilesContent(
    viewModel: CloudFilesViewModel,
    imageViewModel: CloudFilesImageViewModel,
    currPath: String,
    state: FilesScreenState,
    hasFab: MutableState<Boolean>,
) {
    val listLayout = state.listResource

    // Undefined shows the loading screen in grid or list form and LoadError shows a retry screen.
    // Any other cache state is read for its itemList.
    when (listLayout) {
        is CacheState.Undefined -> {
            CloudFilesLoadingScreen(state.isGridMode)
        }
        is CacheState.LoadError -> {
            CloudFilesErrorScreen(
                onRetryClick = { sendRetryEvent(viewModel) },
            )
        }
        else -> {
            // The upload banner is shown only at the root; in subfolders it is forced to None, so
            // an empty subfolder always reaches the empty state.
            val bannerState = when {
                state.path !is Path2.RootPath -> BannerModel.None
                else -> state.uploadStatus
            }

            if (listLayout.itemList.isEmpty() && bannerState == BannerModel.None) {
                // The empty state has no list to report scrolling, so hasFab is reset once per
                // path, hiding the top bar border.
                LaunchedEffect(currPath) { hasFab.value = false }
                buildEmptyState(
                    isRootPath = state.path is Path2.RootPath,
                    onEmptyClick = { sendErrorShownEvent(viewModel) }
                )
            } else {
                // onScrolledChange writes hasFab directly, so scrolling toggles the top bar border
                // without a view model round trip.
                CloudFilesContent(
                    itemList = listLayout.itemList,
                    isGrid = state.isGridMode,
                    selectedSort = state.selectedSort,
                    itemIndex = state.selection,
                    thumbUrlBuilder = imageViewModel.getImageSettings(),
                    uploadStatus = bannerState,
                    onEventSent = viewModel.dispatch,
                    onScrolledChange = { hasFab.value = it },
                )
            }
        }
    }
}

@Composable
private fun buildEmptyState(
    isRootPath: Boolean,
    onEmptyClick: () -> Unit,
) {
    // The root and a subfolder have different empty screens, but both upload buttons call the same
    // handler.
    if (isRootPath) {
        CloudRootEmptyStateScreen(onUploadClick = onEmptyClick)
        return
    }

    CloudFolderEmptyStateScreen(onUploadClick = onEmptyClick)
}

private fun sendRetryEvent(
    viewModel: CloudFilesViewModel,
) {
    // Reuses ReloadList, the intent also sent by pull-to-refresh.
    viewModel.dispatch(CloudFilesIntent.ReloadList)
}

private fun sendErrorShownEvent(
    viewModel: CloudFilesViewModel,
) {
    // Called from the empty-state upload buttons; it dispatches UploadFilesClicked.
    viewModel.dispatch(CloudFilesIntent.UploadFilesClicked)
}

/**
 * Builds a [Uri] for the thumbnail preview of the given item, or `null` if no thumbnail is available.
 */
@Composable
fun rememberPreviewUri(
    item: FileItem?,
    thumbUrlBuilder: ThumbProvider,
    size: ThumbRequestSize,
): Uri? {
    // Cached by the item's key, name and size plus the requested size, so changes to other item
    // fields reuse the previous Uri. A null item, a null result from resolve (which skips
    // getThumbUrl) or a null URL all give null.
    return remember(item?.key, item?.name, item?.size, size) {
        item?.let { fileItem ->
            resolve(fileItem)
                ?.let { thumbUrlBuilder.getThumbUrl(fileItem, it, size) }
                ?.let { Uri.parse(it) }
        }
    }
}

/**
 * Returns the single selected item, or `null` if selection is inactive or contains more than one.
 */
private fun singleSelectedItem(state: FilesScreenState): IndexedValue<Item>? {
    // The single key from the selection is passed to selMap.indexOf, and the returned position is
    // used to fetch the entry from the current item list. A selection of two or more yields null,
    // and an empty key set or a failed lookup also yields null.
    return state.selection
        ?.takeIf { it.size == 1 }
        ?.let { selMap ->
            selMap.keys().firstOrNull()?.let { state.listResource.itemList.getIndexedItem(selMap.indexOf(it)) }
        }
}

/**
 * Maps the raw [FilesScreenState] to a simplified [TopBarState] for UI consumption.
 */
private fun buildTopBarState(state: FilesScreenState): TopBarState {
    // Branch order matters: an active selection overrides both the root and directory bars. At the
    // root, isEmpty also requires that no upload banner is shown, matching the empty-state check
    // in buildFilesContent. Directories check items only, because banners are never shown there.
    return when {
        state.selection != null -> TopBarState.SelectionState2(selectedCount = state.selection.size)
        state.path is Path2.RootPath -> TopBarState.NormalState(
            avatar = state.avatar,
            isEmpty = state.listResource.itemList.isEmpty() && state.uploadStatus == BannerModel.None)
        else -> TopBarState.DirectoryState(directoryName = state.path.name,
                                           isEmpty = state.listResource.itemList.isEmpty())
    }
}
