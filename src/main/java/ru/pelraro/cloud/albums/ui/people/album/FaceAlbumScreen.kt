/*
 * Shows the album for one face, or person, in one of two layouts chosen by the
 * peopleAlbumRedesignEnabled flag in the face view model's state. Both layouts read the face state
 * and the grid state as lifecycle-aware Compose State. From these they derive the album title and
 * cover once and send user actions back through FaceAlbumViewModel.sendEvent or the grid action
 * handler. The effect collectors are packed into one composable lambda that each layout composes,
 * so their snackbars reach the single scaffold state. The three dots, rename and delete dialogs
 * open and close only through boolean flags in the face view state.
 */
package ru.pelraro.cloud.albums.ui.people.album

import android.os.Build
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.rememberScaffoldState
import androidx.compose.material.Text
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.cloud.colors.LocalCloudColors
import albums.ui.header.AlbumImageHeader
import albums.ui.header.AlbumImageHeaderState
import albums.ui.header.NewAlbumCoverHeader
import albums.ui.header.NewAlbumCoverHeaderState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import ru.pelraro.cloud.albums.ui.common.PreviewMediaFiles
import ru.pelraro.cloud.albums.ui.common.toolbar.NewAlbumToolbarLeftContent
import ru.pelraro.cloud.albums.ui.common.toolbar.NewAlbumToolbarRightContent
import ru.pelraro.cloud.albums.ui.user.adding.AddToUserAlbumEvent
import ru.pelraro.cloud.library.cache.fresco.ImageSource
import ru.pelraro.cloud.mediafile.common.GridFlags
import ru.pelraro.cloud.mediafile.integration.SnapshotContext
import ru.pelraro.cloud.mediafile.ui.FileGridViewModel
import ru.pelraro.cloud.mediafile.ui.GalleryEvent
import ru.pelraro.cloud.mediafile.ui.MediaListState
import ru.pelraro.cloud.mediafile.ui.RunningState
import ru.pelraro.cloud.mediafile.ui.SelectionMode
import album.screen.AlbumEmptyState
import album.screen.AlbumScreen
import album.screen.EdgeToEdgeAlbumContent
import album.screen.EmptyAlbumBox
import album.screen.EmptyAlbumBoxNew
import strings.CloudStrings
import ru.pelraro.cloud.uikit.compose.theme.textstyles.LocalCloudTextStyles

/**
 * Takes both view models and the side effect flow as defaults, so tests can inject their own. With
 * the default emptyFlow, no add-to-user-album events ever reach FileGridEffects.
 */
@Composable
fun FaceAlbumScreen(
    snapshotContext: SnapshotContext,
    viewModel: FaceAlbumViewModel = viewModel(),
    gridViewModel: FileGridViewModel = viewModel(),
    sideEffects: Flow<AddToUserAlbumEvent> = emptyFlow(),
) {
    // Created once and shared by both layouts and by the effect collectors, so any snackbar shows
    // in the same host whichever layout is composed.
    val scaffoldState = rememberScaffoldState()

    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED, so both
    // State objects keep their last value while the screen is in the background.
    val state = viewModel.state.collectAsStateWithLifecycle()
    val gridState = gridViewModel.uiState.collectAsStateWithLifecycle()
    // remember with no keys is enough here because the captured State object stays the same across
    // recompositions. derivedStateOf makes readers recompose only when the face name itself
    // changes.
    val albumTitle = remember {
        derivedStateOf { state.value.face.name }
    }
    val albumCoverImage = remember {
        derivedStateOf {
            // An avatar that carries a file uri is shown from that file instead
            when (val image = state.value.face.thumb) {
                is ImageSource.AvatarImage -> {
                    // The uuid is nullable. Only a non-null value swaps the avatar for a
                    // NodeImage. A null uuid keeps the original avatar source.
                    val fileImageUri = image.uuid
                    if (fileImageUri != null) {
                        ImageSource.NodeImage(fileImageUri)
                    } else {
                        image
                    }
                }
                else -> image
            }
        }
    }
    // Both collectors share the scaffold state from rememberScaffoldState(), so messages from the face and grid view
    // models go to the same host. The lambda is passed into composition rather than called here,
    // so collection follows whichever screen variant is shown.
    val effects: @Composable () -> Unit = {
        FaceAlbumEffects(viewModel.effects, scaffoldState.snackbarHostState)
        FileGridEffects(gridViewModel.events, sideEffects, scaffoldState.snackbarHostState, viewModel::sendEvent)
    }

    // Exactly one branch is composed. The legacy branch ends with an early return, so the redesign
    // below never runs alongside it.
    if (!state.value.peopleAlbumRedesignEnabled) {
        // The legacy AlbumScreen receives both view models directly. Only the face-specific
        // header, effects and dialogs are passed in as slots.
        AlbumScreen(
            modifier = Modifier.testTag("face_album_screen"),
            snapshotContext = snapshotContext,
            moreMenuEvent = FaceAlbumAction.ClickThreeDots,
            snackbarHostState = scaffoldState,
            viewModel = viewModel,
            fileGridViewModel = gridViewModel,
            albumContent = { gridState ->
                val headerState = remember {
                    // Merges face data with grid data. isLoading is true while the grid's
                    // runningState is Loading. Selection mode is on for any selectionMode other
                    // than DEFAULT. The count is the number of grid elements currently loaded, not
                    // the face's photosCount.
                    derivedStateOf {
                        AlbumImageHeaderState(
                            title = albumTitle.value,
                            thumb = albumCoverImage.value,
                            isLoading = gridState.value.runningState is RunningState.Loading,
                            isSelectionMode = gridState.value.selectionMode != SelectionMode.DEFAULT,
                            fileListSize = gridState.value.runningState.gridElements.size
                        )
                    }
                }
                AlbumImageHeader(
                    state = headerState,
                    titleContent = {
                        Text(
                            text = stringResource(CloudStrings.renameAlbumButton),
                            modifier = Modifier
                                .wrapContentHeight()
                                .padding(16.dp)
                                .clickable { viewModel.sendEvent(FaceAlbumAction.ShowRenameDialog) }
                                .align(Alignment.BottomStart),
                            color = LocalCloudColors.current.text.action,
                            style = LocalCloudTextStyles.current.action
                        )
                    },
                    emptyContent = {
                        if (GridFlags.hasNewEmptyState(snapshotContext.snapshotCount)) {
                            // GridFlags.hasNewEmptyState decides from the snapshot count which
                            // empty layout to show: a title with a description, or a single hint
                            // text.
                            EmptyAlbumBoxNew(
                                title = stringResource(CloudStrings.emptyAlbumText),
                                description = stringResource(CloudStrings.emptyAlbumButton),
                            )
                        } else {
                            EmptyAlbumBox(
                                text = stringResource(CloudStrings.emptyAlbumHint),
                            )
                        }
                    },
                )
            },
            headerContent = effects,
            footerContent = {
                val isThreeDotsDialogShown = remember {
                    // Each flag gets its own derived state, so flipping one dialog flag recomposes
                    // only that dialog and not the other two.
                    derivedStateOf { state.value.isThreeDotsDialogShown }
                }
                val isDeleteDialogShown = remember {
                    derivedStateOf { state.value.isDeleteDialogShown }
                }
                val isRenameDialogShown = remember {
                    derivedStateOf { state.value.isRenameDialogShown }
                }
                ThreeDotsBottomSheetDialog(
                    isDialogShown = isThreeDotsDialogShown,
                    thumb = albumCoverImage,
                    onEventSent = viewModel::sendEvent
                )
                RenameDialog(isRenameDialogShown, albumTitle, viewModel::sendEvent)
                DeleteDialog(isDeleteDialogShown, viewModel::sendEvent)
            },
        )
        // Without this return the redesigned layout would also be composed, duplicating the effect
        // collectors and the dialogs.
        return
    }
    // The redesign gets the State objects themselves rather than their values, so reads happen
    // lazily inside its derived states. The toolbar back button is wired to onRetry, which sends
    // OnBackPressed to the face view model.
    FaceAlbumRedesignContent(
        mediaScope = snapshotContext,
        state = state,
        gridState = gridState,
        albumTitle = albumTitle,
        albumCoverImage = albumCoverImage,
        scaffoldState = scaffoldState,
        onGridEvent = gridViewModel.actionHandler,
        onAction = viewModel::sendEvent,
        onRetry = { viewModel.sendEvent(FaceAlbumAction.OnBackPressed) },
        content = effects
    )
}

/**
 * Turns the face and grid states into the inputs of EdgeToEdgeAlbumContent. Each input is wrapped
 * in derivedStateOf so that it recomposes only when its own value changes.
 */
@Composable
private fun FaceAlbumRedesignContent(
    mediaScope: SnapshotContext,
    state: State<ViewState>,
    gridState: State<MediaListState>,
    albumTitle: State<String>,
    albumCoverImage: State<ImageSource>,
    scaffoldState: ScaffoldState,
    onGridEvent: (GalleryEvent) -> Unit,
    onAction: (FaceAlbumAction) -> Unit,
    onRetry: () -> Unit,
    content: @Composable () -> Unit,
) {
    // Placeholder tiles are shown while the album itself is loading
    val gridElements by remember {
        derivedStateOf {
            // Once the face stops loading, the grid's real elements replace the placeholders, even
            // if the grid itself is still running.
            if (state.value.isLoading) PreviewMediaFiles.previewFiles else gridState.value.runningState.gridElements
        }
    }
    val isSelectionModeEnabled by remember {
        // This is true exactly while the grid's runningState is Loading, whatever selectionMode
        // holds.
        derivedStateOf { gridState.value.runningState is RunningState.Loading }
    }
    val showEmptyState = remember {
        derivedStateOf {
            // The empty state needs both a grid that is not loading and a face with zero photos.
            // For example, with photosCount 0 and the grid still Loading it stays hidden. Once the
            // grid leaves Loading with photosCount 0, it shows.
            !isSelectionModeEnabled && state.value.face.photosCount == 0
        }
    }
    val selectionMode = remember {
        derivedStateOf { gridState.value.selectionMode }
    }
    val mediaFile by remember {
        derivedStateOf { gridState.value.selectionCollection }
    }
    val galleryUiState by remember {
        derivedStateOf { gridState.value.dialogState }
    }
    val headerState = remember {
        derivedStateOf {
            // Sharing is always off for face albums. Unlike the legacy header, itemsCount comes
            // from the face's photosCount and not from the number of loaded grid elements.
            NewAlbumCoverHeaderState(
                title = albumTitle.value,
                isShared = false,
                isSharingEnabled = false,
                isLoading = state.value.isLoading,
                cover = albumCoverImage.value,
                itemsCount = state.value.face.photosCount,
            )
        }
    }
    // A constant false, passed in the State form that EdgeToEdgeAlbumContent expects.
    val isDialogOpen = remember { derivedStateOf { false } }
    // Blur needs both the state flag and API level 31 (Android 12) or higher. On older devices it
    // is off even when the flag is on.
    val useBlurEffects = state.value.newAlbumDesignBlurEnabled && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
    // Read once, then reused both as the layout background and as the background of the
    // empty-state indicator.
    val backgroundColor = LocalCloudColors.current.background.primary

    // The effect collectors are composed before the layout and live exactly as long as this
    // redesigned branch stays in composition.
    content()
    // Inside the toolbar and toolbarRightContent lambdas, the parameter named state shadows the
    // outer face State. Those lambdas read toolbar values provided by EdgeToEdgeAlbumContent,
    // while showEmptyState and albumTitle still come from this function. The empty state also
    // shows the album title in the toolbar, because the cover header is not there to show it.
    EdgeToEdgeAlbumContent(
        backgroundColor = backgroundColor,
        scaffoldState = scaffoldState,
        gridScope = mediaScope,
        gridElements = gridElements,
        selectionMode = selectionMode,
        mediaFiles = mediaFile,
        galleryUiState = galleryUiState,
        gridColumnsCount = gridState.value.columnsCount,
        useBlurEffects = useBlurEffects,
        tag = "face_album_screen",
        isDialogOpen = isDialogOpen,
        isLoading = null,
        showEmptyState = showEmptyState,
        loadingIndicator = {
            AlbumEmptyState(
                description = stringResource(CloudStrings.emptyAlbumButton),
                modifier = Modifier
                    .fillMaxSize()
                    .background(backgroundColor)
            )
        },
        onGalleryEvent = onGridEvent,
        searchBar = {
            NewAlbumCoverHeader(
                state = headerState,
                onTextClick = { onAction(FaceAlbumAction.ShowRenameDialog) }
            )
        },
        dialogs = {
            val isThreeDotsDialogShown = remember {
                // These mirror the legacy footer's per-dialog flags, so each dialog recomposes
                // only when its own flag changes.
                derivedStateOf { state.value.isThreeDotsDialogShown }
            }
            val isDeleteDialogShown = remember {
                derivedStateOf { state.value.isDeleteDialogShown }
            }
            val isRenameDialogShown = remember {
                derivedStateOf { state.value.isRenameDialogShown }
            }
            ThreeDotsBottomSheetDialog(true, isThreeDotsDialogShown, albumCoverImage, onAction)
            RenameDialog(isRenameDialogShown, albumTitle, onAction)
            DeleteDialog(isDeleteDialogShown, onAction)
        },
        toolbar = { state ->
            NewAlbumToolbarLeftContent(
                showCounter = state.isSelectionModeEnabled,
                counter = state.selectedCount,
                dateVisible = state.isDateVisible,
                backButtonEnabled = state.isBlurEnabled,
                currentDate = state.currentDate,
                backButtonSlot = state.backButtonSlot,
                showAlbumTitle = showEmptyState.value,
                albumTitle = albumTitle.value,
                onBackClick = onRetry
            )
        },
        toolbarRightContent = { state ->
            NewAlbumToolbarRightContent(
                isSelectionMode = state.isSelectionModeEnabled,
                isEnabled = state.isBlurEnabled,
                isEmptyState = showEmptyState.value,
                multiselectButtonSlot = state.multiselectButtonSlot,
                addMediaFilesButtonSlot = state.addMediaFilesButtonSlot,
                moreButtonSlot = state.moreButtonSlot,
                isContentVisible = state.isAddMediaFilesButtonVisible,
                onStartSelectionMode = { onGridEvent(GalleryEvent.StartSelectionMode) },
                onStopSelectionMode = { onGridEvent(GalleryEvent.StopSelectionMode) },
                onClickThreeDots = { onAction(FaceAlbumAction.ClickThreeDots) },
                onAddFilesClick = state.onAddMediaFiles
            )
        }
    )
}
