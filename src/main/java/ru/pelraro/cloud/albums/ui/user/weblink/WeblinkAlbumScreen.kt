/*
 * Shows an album opened by weblink. `WeblinkAlbumScreen` collects the album and grid view models'
 * state flows as lifecycle-aware `State`, connects the album view model's effects to the
 * scaffold's snackbar host, and passes everything to `WeblinkAlbumScreenContent`. That function
 * picks the redesigned or legacy layout from the snapshot count. The legacy layout derives narrow
 * states from both `State` objects, so each part recomposes only when its own value changes. User
 * actions flow back as events: grid actions go to the grid view model's action handler, and album
 * actions go to `sendEvent`.
 */
package ru.pelraro.cloud.albums.ui.user.weblink

import android.app.Activity
import android.content.ContextWrapper
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Snackbar
import androidx.compose.material.SnackbarHost
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.cloud.colors.LocalCloudColors
import app.branetix.icons.CloudArrowUp20
import resources.R
import ru.pelraro.cloud.albums.ui.common.PreviewMediaFiles
import ru.pelraro.cloud.albums.ui.common.album.AlbumHeader
import ru.pelraro.cloud.albums.ui.common.album.AlbumHeaderTitle
import ru.pelraro.cloud.albums.ui.common.album.HeaderButton
import ru.pelraro.cloud.mediafile.common.hasWeblinkAlbumRedesign
import ru.pelraro.cloud.mediafile.integration.SnapshotContext
import ru.pelraro.cloud.mediafile.ui.FileGridContent
import ru.pelraro.cloud.mediafile.ui.FileGridViewModel
import ru.pelraro.cloud.mediafile.ui.GalleryEvent
import ru.pelraro.cloud.mediafile.ui.MediaListState
import ru.pelraro.cloud.uikit.cloudui.compose.components.CloudNavbarButtonWithIcon
import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.VkUiIcons
import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.outlined.ArrowLeft20
import app.toolbar.CloudToolbar

/**
 * Both view models default to `viewModel()`, which resolves them from the nearest
 * ViewModelStoreOwner. Callers only need to supply the snapshot context and the back callback.
 */
@Composable
fun WeblinkAlbumScreen(
    snapshotContext: SnapshotContext,
    viewModel: WeblinkAlbumViewModel = viewModel(),
    gridViewModel: FileGridViewModel = viewModel(),
    onBackClick: () -> Unit
) {
    // One scaffold state is shared by the effects handler and the content. Snackbars posted by
    // effects therefore appear in the `SnackbarHost` that the content renders.
    val scaffoldState = rememberScaffoldState()
    // Collection pauses while the lifecycle is below STARTED. The `State` objects themselves are
    // passed down, so their values are read only where they are used.
    val state = viewModel.state.collectAsStateWithLifecycle()
    val gridState = gridViewModel.uiState.collectAsStateWithLifecycle()

    // Whatever the effect handling produces is fed back into the same view model as an ordinary
    // event.
    WeblinkAlbumEffects(
        effects = viewModel.effects,
        snackbarHostState = scaffoldState.snackbarHostState,
        onResult = viewModel::sendEvent
    )

    WeblinkAlbumScreenContent(
        snapshotContext = snapshotContext,
        state = state,
        scaffoldState = scaffoldState,
        gridState = gridState,
        onViewEvent = viewModel::sendEvent,
        onGalleryEvent = gridViewModel.actionHandler,
        onBackClick = onBackClick
    )
}

/**
 * This is the stateless entry point. Its defaults let it be called with only a snapshot context,
 * the two states and a back callback.
 */
@Composable
fun WeblinkAlbumScreenContent(
    snapshotContext: SnapshotContext,
    state: State<WeblinkAlbumViewState>,
    scaffoldState: ScaffoldState = rememberScaffoldState(),
    gridState: State<MediaListState>,
    onViewEvent: (WeblinkAlbumEvent) -> Unit = {},
    onGalleryEvent: (GalleryEvent) -> Unit = {},
    onBackClick: () -> Unit
) {
    // `onBackClick` reaches only the redesigned branch. The legacy toolbar's back button finishes
    // the hosting activity instead.
    if (hasWeblinkAlbumRedesign(snapshotContext.snapshotCount)) {
        WeblinkAlbumRedesignContent(
            snapshotContext = snapshotContext,
            state = state,
            scaffoldState = scaffoldState,
            gridState = gridState,
            onEventSent = onViewEvent,
            onGridEventSent = onGalleryEvent,
            onBackClick = onBackClick,
        )
    } else {
        WeblinkAlbumLegacyContent(
            context = snapshotContext,
            state = state,
            scaffoldState = scaffoldState,
            gridState = gridState,
            onViewEvent = onViewEvent,
            onGalleryEvent = onGalleryEvent,
        )
    }
}

@Composable
private fun WeblinkAlbumLegacyContent(
    context: SnapshotContext,
    state: State<WeblinkAlbumViewState>,
    scaffoldState: ScaffoldState,
    gridState: State<MediaListState>,
    onViewEvent: (WeblinkAlbumEvent) -> Unit,
    onGalleryEvent: (GalleryEvent) -> Unit,
) {
    // Each value is wrapped in `derivedStateOf` and remembered. Readers are invalidated only when
    // the derived result actually changes, not on every emission of the whole state.
    val title = remember { derivedStateOf { state.value.album.title } }
    val placeholderState = remember {
        derivedStateOf {
            // While the album is loading, static preview files fill the grid as placeholders. For
            // example, if `isLoading` is true the grid shows the previews even if the grid state
            // already has items.
            if (state.value.isLoading) PreviewMediaFiles.previewFiles
            else gridState.value.runningState.items
        }
    }
    val isLoading = remember { derivedStateOf { state.value.isLoading } }
    val gridModel = remember { derivedStateOf { gridState.value.selectionCollection } }
    val selectionMode = remember { derivedStateOf { gridState.value.selectionMode } }
    val dialogState = remember { derivedStateOf { gridState.value.dialogState } }
    // The single `cloneDialogError` value is split into two flags. At most one can be true, and
    // any other error value leaves both false, so no clone error dialog shows.
    val errorState = remember {
        derivedStateOf {
            WeblinkAlbumDialogsState(
                isCloneUnknownErrorDialogShown = state.value.cloneDialogError == ErrorViewState.UNKNOWN,
                isCloneNoInternetErrorDialogShown = state.value.cloneDialogError == ErrorViewState.NO_INTERNET
            )
        }
    }
    // The local context wraps the hosting activity
    val activity = (LocalContext.current as ContextWrapper).baseContext as Activity
    // The background is applied before `safeDrawingPadding`, so it also fills the inset area that
    // the padding reserves.
    Scaffold(
        modifier = Modifier
            .background(LocalCloudColors.current.background.modifierSurface)
            .safeDrawingPadding()
            .testTag("WeblinkScreenContent"),
        topBar = {
            CloudToolbar(content1 = {
                CloudNavbarButtonWithIcon(
                    modifier = Modifier.testTag("user-album-toolbar-back-button"),
                    icon = VkUiIcons.Outlined.ArrowLeft20,
                    onClick = remember(activity) { { activity.finish() } }
                )
            })
        },
        snackbarHost = {
            SnackbarHost(
                hostState = scaffoldState.snackbarHostState,
                snackbar = { snackbarData -> Snackbar(snackbarData) }
            )
        }
    ) { paddingValues ->
        FileGridContent(
            snapshotContext = context,
            modifier = Modifier
                .background(LocalCloudColors.current.background.modifierSurface)
                .padding(paddingValues),
            elementList = placeholderState.value,
            dialogState = dialogState.value,
            selectionMode = selectionMode.value,
            selectionCollection = gridModel.value,
            columnsCount = gridState.value.columnsCount,
            onEventSent = onGalleryEvent,
            header = {
                AlbumHeader(
                    albumTitle = {
                        AlbumHeaderTitle(
                            title = title.value,
                            isLoading = isLoading.value,
                            placeholderText = stringResource(id = R.string.item_title),
                            modifier = Modifier.testTag("WeblinkAlbumScreenTitle"),
                        )
                    },
                    buttons = {
                        HeaderButton(
                            text = stringResource(id = R.string.sdk_dir_open),
                            icon = VkUiIcons.Outlined.CloudArrowUp20,
                            modifier = Modifier.testTag("weblink-album-clone-button"),
                            onClick = remember(onViewEvent) { { onViewEvent(WeblinkAlbumEvent.ClickSaveToCloud) } }
                        )
                    }
                )
            }
        )
        // The dialogs are composed after the grid inside the scaffold body. They receive the
        // derived `State` itself rather than its value, so the value is read inside
        // `WeblinkAlbumDialogs`.
        WeblinkAlbumDialogs(
            state = errorState,
            onEventSent = onViewEvent
        )
    }
}
