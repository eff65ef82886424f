/*
 * Builds the weblink album screen by feeding a view state and a media grid state into
 * EdgeToEdgeAlbumContent, which takes grid items, selection data, dialogs, a cover header, a
 * toolbar and a save button as slots. Both inputs arrive as State holders and are mostly read
 * inside derivedStateOf blocks and slot lambdas, so a change reaches only the parts that read it.
 * WeblinkAlbumEvent carries save and dialog actions out of the screen, and GalleryEvent carries
 * grid actions.
 */
package ru.pelraro.cloud.albums.ui.user.weblink

import album.screen.AlbumsToolbarState
import album.screen.EdgeToEdgeAlbumContent
import android.os.Build
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.cloud.colors.LocalCloudColors
import paradigm.compose.blur.BlurBackdropSlot
import ru.pelraro.cloud.albums.ui.common.PreviewMediaFiles
import ru.pelraro.cloud.albums.ui.common.toolbar.NewAlbumToolbarLeftContent
import ru.pelraro.cloud.mediafile.integration.SnapshotContext
import ru.pelraro.cloud.mediafile.ui.GalleryEvent
import ru.pelraro.cloud.mediafile.ui.MediaListState

/**
 * The derived states below are remembered without keys, so they keep reading the first State
 * holders passed in, and callers must keep passing the same holder objects.
 */
@Composable
internal fun WeblinkAlbumRedesignContent(
    snapshotContext: SnapshotContext,
    state: State<WeblinkAlbumViewState>,
    scaffoldState: ScaffoldState,
    gridState: State<MediaListState>,
    onEventSent: (WeblinkAlbumEvent) -> Unit,
    onGridEventSent: (GalleryEvent) -> Unit,
    onBackClick: () -> Unit
) {
    // While loading, PreviewMediaFiles.previewFiles fill the grid as placeholders. After that it
    // switches to the grid state's running items, and this choice is redone whenever either holder
    // changes.
    val files = remember { derivedStateOf { if (state.value.isLoading) PreviewMediaFiles.previewFiles else gridState.value.runningState.items } }
    // Starts false. The same holder goes to EdgeToEdgeAlbumContent as showEmptyState and to the
    // toolbar, where its value sets showAlbumTitle.
    val isNewAlbumDialogShown = remember { mutableStateOf(false) }
    // Selection mode, selected files and dialog state are split out of the grid state, so each
    // consumer follows only its own part.
    val selectionMode = remember { derivedStateOf { gridState.value.selectionMode } }
    val selectionState = remember { derivedStateOf { gridState.value.selectionCollection } }
    val dialogsState = remember { derivedStateOf { gridState.value.dialogState } }
    // Starts true and is passed as isDialogOpen.
    val horizontalPadding = remember { mutableStateOf(true) }
    // Header state rebuilt by deriveSelectionState, shown through errorContent in the searchBar
    // slot.
    val hiddenContent = remember { derivedStateOf { deriveSelectionState(state) } }
    // Clone error dialog flags from deriveErrorViewState, shown through contentBody in the dialogs
    // slot.
    val editButtonsState = remember { derivedStateOf { deriveErrorViewState(state) } }
    val dateBackgroundColor = LocalCloudColors.current.background.secondary
    // Blur is only available starting with Android 12
    val hasBlur = state.value.newAlbumDesignBlurEnabled && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
    // loadingIndicator and toolbarRightContent are shared lambdas from
    // WeblinkAlbumRedesignSingletons, while the other slots close over this call's states and
    // callbacks.
    EdgeToEdgeAlbumContent(
        backgroundColor = dateBackgroundColor,
        scaffoldState = scaffoldState,
        gridScope = snapshotContext,
        gridElements = files.value,
        selectionMode = selectionMode,
        mediaFiles = selectionState.value,
        galleryUiState = dialogsState.value,
        gridColumnsCount = gridState.value.columnsCount,
        useBlurEffects = hasBlur,

        tag = "WeblinkScreenContent",
        isDialogOpen = horizontalPadding,
        isLoading = null,
        showEmptyState = isNewAlbumDialogShown,
        loadingIndicator = WeblinkAlbumRedesignSingletons.contentLambda,
        onGalleryEvent = onGridEventSent,
        searchBar = { errorContent(hiddenContent) },
        dialogs = { contentBody(editButtonsState, onEventSent) },
        toolbar = { toolbarState -> toolbarContent(isNewAlbumDialogShown, state, toolbarState, onBackClick) },
        toolbarRightContent = WeblinkAlbumRedesignSingletons.edgeToEdgeContentLambda,

        sharingButton = { slot, blurEnabled -> saveButtonContent(slot, blurEnabled, onEventSent) }
    )
}

/**
 * Fills the toolbar's left side from AlbumsToolbarState: the back button slot, the date and its
 * visibility. The back button is enabled by the toolbar's blurEnabled flag, and the title comes
 * from the current album.
 */
@Composable
private fun RowScope.toolbarContent(
    isNewAlbumDialogShown: MutableState<Boolean>,
    state: State<WeblinkAlbumViewState>,
    toolbarState: AlbumsToolbarState,
    onBackClick: () -> Unit
) {
    // No selection counter is shown here; the back button sends onBackClick.
    NewAlbumToolbarLeftContent(
        showCounter = false,
        counter = 0,
        backButtonSlot = toolbarState.backButtonSlot,
        backButtonEnabled = toolbarState.blurEnabled,
        currentDate = toolbarState.currentDate,
        dateVisible = toolbarState.isDateVisible,
        showAlbumTitle = isNewAlbumDialogShown.value,
        albumTitle = state.value.album.title,
        onBackClick = onBackClick
    )
}

@Composable
private fun BoxScope.saveButtonContent(
    slot: BlurBackdropSlot,
    hasBlur: Boolean,
    onEventSent: (WeblinkAlbumEvent) -> Unit
) {
    // Pinned top-end below the status bar, 16dp from the edge, as a 44dp square. It is enabled by
    // the blur flag from the sharingButton slot.
    WeblinkAlbumSaveButton(
        modifier = Modifier
            .align(Alignment.TopEnd)
            .statusBarsPadding()
            .padding(end = 16.dp, bottom = 4.dp)
            .size(44.dp),
        backdropSlot = slot,
        enabled = hasBlur,
        onClick = { sendSaveEvent(onEventSent) }
    )
}

/**
 * Emits ClickSaveToCloud through the screen callback.
 */
private fun sendSaveEvent(onEventSent: (WeblinkAlbumEvent) -> Unit) {
    onEventSent.invoke(WeblinkAlbumEvent.ClickSaveToCloud)
}

@Composable
private fun errorContent(state: State<WeblinkAlbumCoverHeaderState>) {
    // Renders the album cover header from the derived header state.
    WeblinkAlbumCoverHeader(
        state = state
    )
}

@Composable
private fun contentBody(
    state: State<WeblinkAlbumDialogsState>,
    onEventSent: (WeblinkAlbumEvent) -> Unit
) {
    // Renders the clone error dialogs, which report actions through onEventSent.
    WeblinkAlbumDialogs(
        state = state,
        onEventSent = onEventSent
    )
}

/**
 * Copies the album title, the thumb as cover, photosCount as itemsCount, and the loading flag.
 * Each field reads state.value, so all of them are tracked by the derivedStateOf block that calls
 * this.
 */
private fun deriveSelectionState(
    state: State<WeblinkAlbumViewState>
): WeblinkAlbumCoverHeaderState {
    return WeblinkAlbumCoverHeaderState(
        title = state.value.album.title,
        cover = state.value.album.thumb,
        itemsCount = state.value.album.photosCount,
        isLoading = state.value.isLoading
    )
}

/**
 * Maps cloneDialogError to two flags. UNKNOWN sets only the unknown-error flag and NO_INTERNET
 * only the no-internet flag, while NONE leaves both false, so at most one dialog is requested.
 */
private fun deriveErrorViewState(
    state: State<WeblinkAlbumViewState>
): WeblinkAlbumDialogsState {
    return WeblinkAlbumDialogsState(
        isCloneUnknownErrorDialogShown = state.value.cloneDialogError == ErrorViewState.UNKNOWN,
        isCloneNoInternetErrorDialogShown = state.value.cloneDialogError == ErrorViewState.NO_INTERNET
    )
}
