/*
 * Builds the user album screen from two state streams: album state from UserAlbumViewModel and
 * grid state from FileGridViewModel. One-off effects from those two and from
 * AddToUserAlbumViewModel go to UserAlbumEffects, which shares the screen's snackbar host.
 * UserAlbumScreenContent turns both State objects into narrow derived states and then chooses a
 * layout from userAlbumsNewUiEnabled. With the flag on it uses EdgeToEdgeAlbumContent with the
 * cover header and new toolbars; with it off it uses the Scaffold-based
 * NonEdgeToEdgeUserAlbumContent with the older header. Album actions go back through sendEvent,
 * and grid events go to the grid view model's actionHandler.
 */
package ru.pelraro.cloud.albums.ui.user.album

import album.screen.AlbumEmptyState
import album.screen.EdgeToEdgeAlbumContent
import app.cloud.colors.LocalCloudColors
import albums.ui.header.NewAlbumCoverHeader
import albums.ui.header.NewAlbumCoverHeaderState
import resources.R
import app.toolbar.CloudToolbar
import ru.pelraro.cloud.albums.ui.common.PreviewMediaFiles
import ru.pelraro.cloud.albums.ui.common.toolbar.NewAlbumSharingButton
import ru.pelraro.cloud.albums.ui.common.toolbar.NewAlbumToolbarLeftContent
import ru.pelraro.cloud.albums.ui.common.toolbar.NewAlbumToolbarRightContent
import ru.pelraro.cloud.albums.ui.user.adding.AddToUserAlbumViewModel
import ru.pelraro.cloud.mediafile.integration.SnapshotContext
import ru.pelraro.cloud.mediafile.model.GridItem
import ru.pelraro.cloud.mediafile.model.SelectionState2 as SelectionState
import ru.pelraro.cloud.mediafile.ui.DeleteDialogState
import ru.pelraro.cloud.mediafile.ui.FileGridContent
import ru.pelraro.cloud.mediafile.ui.FileGridViewModel
import ru.pelraro.cloud.mediafile.ui.GalleryEvent
import ru.pelraro.cloud.mediafile.ui.MediaListState
import ru.pelraro.cloud.mediafile.ui.RunningState
import ru.pelraro.cloud.mediafile.ui.SelectionMode
import team.vk.cloud.albums.api.domain.model.AlbumType
import android.app.Activity
import android.content.ContextWrapper
import android.os.Build
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.Scaffold
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Snackbar
import androidx.compose.material.SnackbarHost
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import kotlinx.collections.immutable.ImmutableList

/**
 * The view models default to viewModel(), so they are scoped to the nearest ViewModelStoreOwner;
 * callers can pass their own instances instead.
 */
@Composable
public fun UserAlbumScreen(
    snapshotContext: SnapshotContext,
    userAlbumViewModel: UserAlbumViewModel = viewModel(),
    fileGridViewModel: FileGridViewModel = viewModel(),
    addToUserAlbumViewModel: AddToUserAlbumViewModel = viewModel(),
) {
    // One ScaffoldState serves both the effects handler and the layout, so a snackbar raised by an
    // effect appears in the host the layout draws.
    val scaffoldState = rememberScaffoldState()

    // Both flows are collected only while the lifecycle is at least STARTED. They are passed on as
    // State objects rather than values, so the reads happen in the derived states below instead of
    // recomposing this function on each change.
    val state = userAlbumViewModel.state.collectAsStateWithLifecycle()
    val mediaListState = fileGridViewModel.uiState.collectAsStateWithLifecycle()
    val albumEffects = userAlbumViewModel.effects
    val mediaListEffects = fileGridViewModel.events
    val addToUserAlbumEvents = addToUserAlbumViewModel.effects
    // UserAlbumEffects also gets sendEvent, so handling an effect can feed a new action back into
    // the album view model.
    UserAlbumEffects(
        albumEffects,
        mediaListEffects,
        addToUserAlbumEvents,
        scaffoldState.snackbarHostState,
        userAlbumViewModel::sendEvent,
    )
    UserAlbumScreenContent(
        snapshotContext = snapshotContext,
        state = state,
        scaffoldState = scaffoldState,
        gridState = mediaListState,
        onAlbumAction = userAlbumViewModel::sendEvent,
        onGridEvent = fileGridViewModel.actionHandler,
    )
}

/**
 * The defaults for the scaffold state and both callbacks let this render with only a snapshot
 * context and two states, with every action ignored.
 */
@Composable
public fun UserAlbumScreenContent(
    snapshotContext: SnapshotContext,
    state: State<AlbumViewState>,
    scaffoldState: ScaffoldState = rememberScaffoldState(),
    gridState: State<MediaListState>,
    onAlbumAction: (AlbumAction) -> Unit = {},
    onGridEvent: (GalleryEvent) -> Unit = {},
) {
    // None of these remember calls has keys, so each derived state stays bound to the State
    // objects passed in the first composition; callers are expected to keep passing the same
    // instances.
    val title = remember { derivedStateOf { state.value.album.title } }
    val albumType = remember { derivedStateOf { state.value.album.type } }

    // While the album is loading the grid shows the fixed preview files instead of the loaded
    // items, so emptiness and the empty state follow the preview list, not the real album.
    val gridItems = remember {
        derivedStateOf {
            if (state.value.isLoading) {
                PreviewMediaFiles.previewFiles
            } else {
                gridState.value.runningState.items
            }
        }
    }

    // This follows the grid's own running state, which is separate from the album's isLoading that
    // chooses the preview list above.
    val loading = remember {
        derivedStateOf { gridState.value.runningState is RunningState.Loading }
    }

    val emptyGrid = remember {
        derivedStateOf {
            gridItems.value.isEmpty()
        }
    }

    // For example, while the grid's running state is Loading this is false even with no items;
    // once it has finished and the loaded album has zero items, it is true.
    val showEmptyContent = remember {
        derivedStateOf {
            !loading.value && emptyGrid.value
        }
    }

    // The selection collection is passed on as the selection state, and its size is the selected
    // count shown in the old toolbar.
    val gridSettings = remember {
        derivedStateOf {
            gridState.value.selectionCollection
        }
    }

    val selectionMode = remember {
        derivedStateOf {
            gridState.value.selectionMode
        }
    }

    // This is true only for SelectionMode.DEFAULT; any other mode makes it false in both
    // old-layout toolbar slots.
    val notSelectionMode = remember {
        derivedStateOf { selectionMode.value == SelectionMode.DEFAULT }
    }

    val deleteDialogData = remember {
        derivedStateOf {
            gridState.value.dialogState
        }
    }

    // The new-UI flag decides the layout, the header, the showInvite rule and part of the dialogs'
    // behaviour.
    val canEdit = remember {
        derivedStateOf { state.value.userAlbumsNewUiEnabled }
    }

    // The blur flag alone does not turn on blur; the edge-to-edge branch also requires Android 12
    // (API 31) or newer.
    val editLock = remember {
        derivedStateOf { state.value.newAlbumDesignBlurEnabled }
    }

    // In the new layout a FAMILY album never shows the invite entry, even when sharing is enabled;
    // in the old layout only isSharingEnabled decides. For example, the new layout, sharing enabled
    // and type FAMILY give false.
    val showInvite = remember {
        derivedStateOf {
            if (canEdit.value) state.value.isSharingEnabled && albumType.value != AlbumType.FAMILY
            else state.value.isSharingEnabled
        }
    }

    // This goes only to the dialogs; the two header states below compute the same check inline.
    val hasName = remember { derivedStateOf { state.value.album.weblinkId.isNotEmpty() } }

    // The header states are built from album fields directly; hasName mirrors weblinkId.isNotEmpty,
    // so an album without a public link counts as not shared everywhere.
    val userHeaderState = remember {
        derivedStateOf {
            UserAlbumHeaderState(
                state.value.album.type,
                state.value.album.title,
                state.value.album.weblinkId.isNotEmpty(),
                showInvite.value,
                state.value.isLoading,
                showEmptyContent.value,
            )
        }
    }

    // Unlike the old header state, the cover header gets the thumbnail and photo count but not the
    // album type or the empty flag.
    val coverHeaderState = remember {
        derivedStateOf {
            NewAlbumCoverHeaderState(
                state.value.album.title,
                state.value.album.weblinkId.isNotEmpty(),
                showInvite.value,
                state.value.isLoading,
                state.value.album.thumb,
                state.value.album.photosCount,
            )
        }
    }

    // The five dialog flags are bundled into one value, so UserAlbumDialogs reads a single derived
    // state.
    val screenState = remember {
        derivedStateOf {
            UserAlbumDialogsState(
                state.value.isThreeDotsDialogShown,
                state.value.isDeleteDialogShown,
                state.value.isRenameDialogShown,
                state.value.isSharingWarningShown,
                state.value.isUnshareDialogShown,
            )
        }
    }

    // This cast requires LocalContext to be a ContextWrapper whose base context is an Activity;
    // any other context throws ClassCastException. The Activity is used by the share action and
    // the old toolbar's back button.
    val activity = (LocalContext.current as ContextWrapper).baseContext as Activity

    val backgroundColor = LocalCloudColors.current.background.primary

    // canEdit is read when the header composes, so a change of the flag swaps the header type
    // inside whichever layout hosts this slot.
    val albumHeader: @Composable () -> Unit =
        {
            if (canEdit.value) {
                // The cover header's back button sends OnBackPressed, as the toolbar's does.
                NewAlbumCoverHeader(coverHeaderState) { onAlbumAction(AlbumAction.OnBackPressed) }
            } else {
                // The old header also gets the grid items state and the snapshot context, which
                // the cover header does not.
                UserAlbumHeader(
                    userHeaderState,
                    gridItems,
                    onAlbumAction,
                    snapshotContext
                )
            }
        }
    // Both layouts receive the same dialogs lambda, so the album dialogs behave the same whichever
    // layout is shown.
    val dialogs: @Composable () -> Unit =
        {
            UserAlbumDialogs(
                screenState,
                title,
                albumType,
                gridItems,
                showInvite,
                canEdit,
                hasName,
                onAlbumAction
            )
        }

    // The two branches are separate subtrees, so flipping canEdit drops any state remembered
    // inside the previous layout. Back navigation also differs: the new toolbar sends
    // OnBackPressed to the view model, while the old toolbar finishes the Activity directly.
    if (canEdit.value) {
        // Edge-to-edge вариант экрана
        val blurEnabled = editLock.value && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
        // Sharing passes the current grid items at click time, which while the album loads are the
        // preview files.
        val onShare: () -> Unit = {
            onAlbumAction(AlbumAction.ActivityFiles(activity, gridItems.value))
        }
        // The grid items, selection, dialog data and column count are read here as values, so a
        // change to any of them recomposes this call. Selection mode, showInvite and
        // showEmptyContent are passed as State for the content to read itself. For example, with
        // the blur flag on, API 30 gives blurEnabled false and API 31 gives true. The test tag
        // matches the old layout's tag, so tests find either layout.
        EdgeToEdgeAlbumContent(
            backgroundColor,
            scaffoldState,
            snapshotContext,
            gridItems.value,
            selectionMode,
            gridSettings.value,
            deleteDialogData.value,
            gridState.value.columnsCount,
            blurEnabled,
            "AlbumScreenContent",
            showInvite,
            onShare,
            showEmptyContent,
            {
                // The empty state's button runs the same onShare lambda as the sharing entry,
                // sending the grid items current at click time.
                AlbumEmptyState(
                    stringResource(R.string.albums_empty_state),
                    Modifier
                        .fillMaxSize()
                        .background(backgroundColor),
                    onShare
                )
            },
            onGalleryEvent = onGridEvent,
            searchBar = albumHeader,
            dialogs = dialogs,
            toolbar = { toolbarState ->
                NewAlbumToolbarLeftContent(
                    toolbarState.isSelectionModeEnabled,
                    toolbarState.selectedCount,
                    toolbarState.backButtonSlot,
                    toolbarState.blurEnabled,
                    toolbarState.currentDate,
                    toolbarState.isDateVisible,
                    showEmptyContent.value,
                    title.value,
                ) { onAlbumAction(AlbumAction.OnBackPressed) }
            },
            toolbarRightContent = { toolbarState ->
                NewAlbumToolbarRightContent(
                    toolbarState.isSelectionModeEnabled,
                    toolbarState.blurEnabled,
                    showEmptyContent.value,
                    toolbarState.multiselectButtonSlot,
                    toolbarState.addMediaFilesButtonSlot,
                    toolbarState.moreButtonSlot,
                    toolbarState.isAddMediaFilesButtonVisible,
                    { onGridEvent(GalleryEvent.StartSelectionMode) },
                    { onGridEvent(GalleryEvent.StopSelectionMode) },
                    { onAlbumAction(AlbumAction.ClickThreeDots) },
                    toolbarState.onAddMediaFiles,
                )
            },
            sharingButton = { slot, enabled ->
                NewAlbumSharingButton(
                    Modifier
                        .align(Alignment.TopEnd)
                        .statusBarsPadding()
                        .padding(end = 16.dp, bottom = 4.dp)
                        .size(44.dp),
                    slot,
                    enabled,
                ) { onAlbumAction(AlbumAction.ShareAlbumClick) }
            },
        )
    } else {
        // Вариант экрана без edge-to-edge
        NonEdgeToEdgeUserAlbumContent(
            backgroundColor = backgroundColor,
            scaffoldState = scaffoldState,
            snapshotContext = snapshotContext,
            gridItems = gridItems.value,
            selectionMode = selectionMode.value,
            selectionState = gridSettings.value,
            dialogState = deleteDialogData.value,
            columnsCount = gridState.value.columnsCount,
            onGridEvent = onGridEvent,
            header = albumHeader,
            leftSlot = {
                UserAlbumToolbarLeftContent(
                    notSelectionMode.value,
                    gridSettings.value.size,
                    { activity.finish() },
                    { onGridEvent(GalleryEvent.StopSelectionMode) },
                )
            },
            rightSlot = {
                UserAlbumToolbarRightContent(
                    notSelectionMode.value,
                    { onGridEvent(GalleryEvent.StartSelectionMode) },
                    { onAlbumAction(AlbumAction.ClickThreeDots) },
                )
            },
            dialogs = dialogs,
        )
    }
}

/**
 * The header is given to FileGridContent rather than to the top bar, so where it sits relative to
 * the items is up to the grid.
 */
@Composable
private fun NonEdgeToEdgeUserAlbumContent(
    backgroundColor: Color,
    scaffoldState: ScaffoldState,
    snapshotContext: SnapshotContext,
    gridItems: ImmutableList<GridItem>,
    selectionMode: SelectionMode,
    selectionState: SelectionState,
    dialogState: DeleteDialogState,
    columnsCount: Int,
    onGridEvent: (GalleryEvent) -> Unit,
    header: @Composable () -> Unit,
    leftSlot: @Composable RowScope.() -> Unit,
    rightSlot: @Composable RowScope.() -> Unit,
    dialogs: @Composable () -> Unit,
) {
    // The background comes before safeDrawingPadding, so the colour fills the full area behind the
    // system bars while the toolbar, snackbar host and grid are inset.
    Scaffold(
        modifier =
        Modifier
            .background(backgroundColor)
            .safeDrawingPadding()
            .testTag("AlbumScreenContent"),
        topBar = { CloudToolbar(content1 = leftSlot, content2 = rightSlot) },
        // Снекбары показываются через переданный ScaffoldState
        snackbarHost = {
            SnackbarHost(
                hostState = scaffoldState.snackbarHostState,
                snackbar = { snackbarData -> Snackbar(snackbarData) },
            )
        },
    ) { paddingValues ->
        FileGridContent(
            snapshotContext,
            Modifier
                .background(backgroundColor)
                .padding(paddingValues),
            gridItems,
            dialogState,
            selectionMode,
            selectionState,
            columnsCount,
            onGridEvent,
            header,
        )
        // The album dialogs are composed after the grid inside the content lambda, while delete
        // confirmation is driven separately through the dialogState given to the grid.
        dialogs()
    }
}
