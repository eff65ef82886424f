package album.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.ScaffoldState
import androidx.compose.material.SnackbarHost
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.rememberGraphicsLayer
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import kotlinx.collections.immutable.ImmutableList
import paradigm.compose.blur.BlurBackdropSlot
import paradigm.compose.blur.drawBlurBackdrop
import paradigm.compose.blur.rememberBlurBackdropSlot
import ru.pelraro.cloud.mediafile.integration.SnapshotContext
import ru.pelraro.cloud.mediafile.model.GridItem
import ru.pelraro.cloud.mediafile.model.SelectionState2
import ru.pelraro.cloud.mediafile.ui.DeleteDialogState
import ru.pelraro.cloud.mediafile.ui.FileGridContent
import ru.pelraro.cloud.mediafile.ui.GalleryEvent
import ru.pelraro.cloud.mediafile.ui.SelectionMode
import ru.pelraro.cloud.mediafile.ui.headers.CurrentDateViewModel

/**
 * Album screen drawn edge to edge: the file grid (or the empty state) fills the screen, a top scrim
 * keeps the status bar readable, and the toolbar row floats over the grid with buttons blurred
 * over it. The parameter names are FaceAlbumScreen's; by position (UserAlbumScreen passes the same
 * order) isDialogOpen is whether the add-files button shows and isLoading is the add-files action
 * (null when the album takes no files), loadingIndicator is the empty-state content and searchBar
 * the cover header above the grid.
 */
@Composable
fun EdgeToEdgeAlbumContent(
    backgroundColor: Color,
    scaffoldState: ScaffoldState,
    gridScope: SnapshotContext,
    gridElements: ImmutableList<GridItem>,
    selectionMode: State<SelectionMode>,
    mediaFiles: SelectionState2,
    galleryUiState: DeleteDialogState,
    gridColumnsCount: Int,
    useBlurEffects: Boolean,
    tag: String,
    isDialogOpen: State<Boolean>,
    isLoading: (() -> Unit)?,
    showEmptyState: State<Boolean>,
    loadingIndicator: @Composable () -> Unit,
    onGalleryEvent: (GalleryEvent) -> Unit,
    searchBar: @Composable () -> Unit,
    dialogs: @Composable () -> Unit,
    toolbar: @Composable RowScope.(AlbumsToolbarState) -> Unit,
    toolbarRightContent: @Composable RowScope.(AlbumsToolbarState) -> Unit,
    sharingButton: @Composable BoxScope.(BlurBackdropSlot, Boolean) -> Unit = EdgeToEdgeAlbumComposableSingletons.contentLambda,
    gridOverlay: @Composable BoxScope.() -> Unit = EdgeToEdgeAlbumComposableSingletons.fileGridLambda,
    dateModel: CurrentDateViewModel = hiltViewModel(),
) {
    // The date of the first visible grid row, as FileGridScreen's top bar reads it; empty hides it.
    val currentDate by dateModel.formattedDate.collectAsStateWithLifecycle()
    val backButtonSlot = rememberBlurBackdropSlot()
    val multiselectButtonSlot = rememberBlurBackdropSlot()
    val addMediaFilesButtonSlot = rememberBlurBackdropSlot()
    val moreButtonSlot = rememberBlurBackdropSlot()
    val sharingButtonSlot = rememberBlurBackdropSlot()
    // StartSelectionMode sets DEFAULT (FileGridViewModelImpl), NONE is the idle grid.
    val toolbarState = AlbumsToolbarState(
        backButtonSlot = backButtonSlot,
        multiselectButtonSlot = multiselectButtonSlot,
        addMediaFilesButtonSlot = addMediaFilesButtonSlot,
        moreButtonSlot = moreButtonSlot,
        blurEnabled = useBlurEffects,
        currentDate = currentDate,
        isDateVisible = currentDate.isNotEmpty(),
        isSelectionModeEnabled = selectionMode.value == SelectionMode.DEFAULT,
        selectedCount = mediaFiles.size,
        isAddMediaFilesButtonVisible = isDialogOpen.value,
        onAddMediaFiles = isLoading,
    )
    // The toolbar buttons blur their slot with a 27.5 dp radius (NewAlbumToolbarButton); the grid
    // copy for each slot is grown by the same radius.
    val blurPx = with(LocalDensity.current) { 27.5.dp.toPx() }
    val gridLayer = rememberGraphicsLayer()
    val blurTargets = listOf(backButtonSlot, multiselectButtonSlot, addMediaFilesButtonSlot, moreButtonSlot, sharingButtonSlot)
        .map { it.withActive(useBlurEffects) }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(backgroundColor)
            .testTag(tag)
    ) {
        if (showEmptyState.value) {
            loadingIndicator()
        } else {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .drawBlurBackdrop(gridLayer, blurPx, blurTargets)
            ) {
                FileGridContent(
                    snapshotContext = gridScope,
                    elementList = gridElements,
                    dialogState = galleryUiState,
                    selectionMode = selectionMode.value,
                    selectionCollection = mediaFiles,
                    columnsCount = gridColumnsCount,
                    onEventSent = onGalleryEvent,
                    header = searchBar,
                )
            }
            gridOverlay()
        }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .statusBarsPadding()
                .padding(horizontal = 16.dp, vertical = 4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            toolbar(toolbarState)
            Spacer(modifier = Modifier.weight(1f))
            toolbarRightContent(toolbarState)
        }
        sharingButton(sharingButtonSlot, useBlurEffects)
        dialogs()
        SnackbarHost(
            hostState = scaffoldState.snackbarHostState,
            modifier = Modifier.align(Alignment.BottomCenter),
            snackbar = EdgeToEdgeAlbumComposableSingletons.snackbarHostLambda,
        )
    }
}
