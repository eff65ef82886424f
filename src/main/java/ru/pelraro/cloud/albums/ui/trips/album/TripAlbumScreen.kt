/*
 * Shows a trip album by joining two Hilt view models: one holds the trip (title, dates, cover,
 * loading and dialog flags) and one holds the media grid (elements, selection, columns, dialogs).
 * TripAlbumScreen collects both state flows and hands all effect streams to TripAlbumEffects. It
 * then passes the collected State holders to TripAlbumScreenContent. The content derives its
 * values lazily from those holders and fills the slots of EdgeToEdgeAlbumContent. Trip actions go
 * back to TripAlbumViewModel.sendEvent, and grid actions go to the gallery view model's
 * actionHandler.
 */
package ru.pelraro.cloud.albums.ui.trips.album

import android.os.Build
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.ScaffoldState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.albums.util.DateRangeFormatter
import album.screen.AlbumEmptyState
import album.screen.EdgeToEdgeAlbumContent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import androidx.compose.ui.res.stringResource
import ru.pelraro.cloud.albums.api.AlbumsNavigator
import ru.pelraro.cloud.albums.ui.common.PreviewMediaFiles
import ru.pelraro.cloud.albums.ui.common.toolbar.NewAlbumToolbarLeftContent
import ru.pelraro.cloud.albums.ui.common.toolbar.NewAlbumToolbarRightContent
import ru.pelraro.cloud.albums.ui.user.adding.AddToUserAlbumEvent
import ru.pelraro.cloud.mediafile.integration.SnapshotContext
import ru.pelraro.cloud.mediafile.ui.FileGridViewModel
import ru.pelraro.cloud.mediafile.ui.GalleryEvent
import ru.pelraro.cloud.mediafile.ui.MediaListState
import ru.pelraro.cloud.mediafile.ui.RunningState
import app.cloud.colors.LocalCloudColors
import uikit.UiKitStrings

/**
 * Entry point with usable defaults: both view models come from Hilt, the upload-to-user-album
 * events default to an empty flow that never emits, and the navigator may be null.
 */
@Composable
fun TripAlbumScreen(
    snapshotContext: SnapshotContext,
    viewModel: TripAlbumViewModel = hiltViewModel(),
    galleryViewModel: FileGridViewModel = hiltViewModel(),
    uploadToUserAlbumEvents: Flow<AddToUserAlbumEvent> = emptyFlow(),
    navigator: AlbumsNavigator? = null,
) {
    // One scaffold state is shared, so snackbars raised by the effects appear in the scaffold that
    // the content draws.
    val scaffoldState = rememberScaffoldState()
    // The State holders are passed down unread, so reading their value happens inside
    // derivedStateOf blocks rather than here.
    val uiState = viewModel.state.collectAsStateWithLifecycle()
    val galleryUiState = galleryViewModel.uiState.collectAsStateWithLifecycle()

    // Trip effects, grid events and upload events are handled together here, with the snackbar
    // host and navigator as targets; clicks on an effect are sent back to the trip view model as
    // actions.
    TripAlbumEffects(
        effects = viewModel.effects,
        fileGridEffects = galleryViewModel.events,
        addToUserAlbumEffects = uploadToUserAlbumEvents,
        snackbarHostState = scaffoldState.snackbarHostState,
        navigator = navigator,
        onEffectClick = viewModel::sendEvent,
    )

    TripAlbumScreenContent(
        snapshotContext = snapshotContext,
        state = uiState,
        gridState = galleryUiState,
        scaffoldState = scaffoldState,
        onViewEvent = viewModel::sendEvent,
        onGalleryEvent = galleryViewModel.actionHandler,
    )
}

/**
 * Takes only State holders and callbacks rather than view models, so it can be driven with any
 * State values; both callbacks default to doing nothing.
 */
@Composable
internal fun TripAlbumScreenContent(
    snapshotContext: SnapshotContext,
    state: State<TripAlbumViewState>,
    gridState: State<MediaListState>,
    scaffoldState: ScaffoldState = rememberScaffoldState(),
    onViewEvent: (TripAlbumAction) -> Unit = {},
    onGalleryEvent: (GalleryEvent) -> Unit = {},
) {
    // While the trip itself is loading, placeholder items are shown instead of the grid elements
    val selectedFiles by remember {
        derivedStateOf {
            if (state.value.isLoading) {
                PreviewMediaFiles.create()
            } else {
                gridState.value.runningState.gridElements
            }
        }
    }
    val isLoadingGrid by remember { derivedStateOf { gridState.value.runningState is RunningState.Loading } }
    // Empty only once the grid has stopped loading and the shown list has no items. For example, a
    // grid still in Loading gives false, while a finished grid with zero elements and a loaded
    // trip gives true.
    val isEmpty = remember { derivedStateOf { !isLoadingGrid && selectedFiles.isEmpty() } }
    // Kept as State rather than unwrapped with by, because EdgeToEdgeAlbumContent and the toolbars
    // read these holders themselves.
    val selectionMode = remember { derivedStateOf { gridState.value.selectionMode } }
    val currentSource by remember { derivedStateOf { gridState.value.selectionCollection } }
    val dialogState by remember { derivedStateOf { gridState.value.dialogState } }
    val albumTitle by remember { derivedStateOf { state.value.trip.title } }
    // A constant false, so the flag that hides the FAB never turns on for this screen.
    val shouldHideFab = remember { derivedStateOf { false } }

    // The primary background colour serves both as the blur backdrop and as the empty state's
    // background, so the two match.
    val blurBackdrop = LocalCloudColors.current.backgrounds.primary

    // Blur is enabled only when the trip state's flag is set and the device runs Android 12 (API
    // S) or later.
    EdgeToEdgeAlbumContent(
        blurBackdrop,
        scaffoldState,
        snapshotContext,
        selectedFiles,
        selectionMode,
        currentSource,
        dialogState,
        gridState.value.columnsCount,
        state.value.newAlbumDesignBlurEnabled && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S,
        "trip_album_screen",
        shouldHideFab,
        null,
        isEmpty,
        {
            // Filled to the full width with the backdrop colour, so the empty message sits on the
            // same surface as the blurred header.
            AlbumEmptyState(
                stringResource(UiKitStrings.emptyAlbumMessage),
                Modifier
                    .fillMaxWidth()
                    .background(blurBackdrop),
            )
        },
        onGalleryEvent = onGalleryEvent,
        searchBar = {
            val locale = LocalConfiguration.current.locales[0]
            val headerState = remember(locale) {
                // Remembered per locale, so a configuration change of locale rebuilds the header
                // state. Inside, derivedStateOf re-runs whenever the trip's title, dates, cover or
                // loading flag change.
                derivedStateOf {
                    // Bundles title, the short locale-formatted start–end date range, the loading
                    // flag and the cover into one value for the cover header.
                    TripAlbumCoverHeaderState(
                        state.value.trip.title,
                        DateRangeFormatter.formatShortDateRange(
                            state.value.trip.startDate,
                            state.value.trip.endDate,
                            locale,
                        ),
                        state.value.isLoading,
                        state.value.trip.cover,
                    )
                }
            }
            TripAlbumCoverHeader(state = headerState)
        },
        dialogs = {
            val shouldShowDialog = remember { derivedStateOf { state.value.isDeleteDialogShown } }
            val shouldShowDialogThreeDots = remember { derivedStateOf { state.value.isThreeDotsDialogShown } }
            TripAlbumDeleteDialog(
                isDialogShown = shouldShowDialog,
                onEventSent = onViewEvent,
            )
            TripAlbumThreeDotsBottomSheetDialog(
                isDialogShown = shouldShowDialogThreeDots,
                onEventSent = onViewEvent,
            )
        },
        toolbar = { toolbarState ->
            NewAlbumToolbarLeftContent(
                toolbarState.isSelectionModeEnabled,
                toolbarState.selectedCount,
                toolbarState.backButtonSlot,
                toolbarState.blurEnabled,
                toolbarState.currentDate,
                toolbarState.isDateVisible,
                isEmpty.value,
                albumTitle,
                { onViewEvent(TripAlbumAction.OnBackPressed) },
            )
        },
        toolbarRightContent = { toolbarState ->
            NewAlbumToolbarRightContent(
                toolbarState.isSelectionModeEnabled,
                toolbarState.blurEnabled,
                isEmpty.value,
                toolbarState.multiselectButtonSlot,
                toolbarState.addMediaFilesButtonSlot,
                toolbarState.moreButtonSlot,
                toolbarState.isAddMediaFilesButtonVisible,
                { onGalleryEvent(GalleryEvent.StartSelectionMode) },
                { onGalleryEvent(GalleryEvent.StopSelectionMode) },
                { onViewEvent(TripAlbumAction.ClickThreeDots) },
                toolbarState.onAddMediaFiles,
            )
        },
    )
}
