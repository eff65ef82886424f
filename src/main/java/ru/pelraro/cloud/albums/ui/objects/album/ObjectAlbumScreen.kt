/*
 * Renders an object album in Compose, picking either a redesigned edge-to-edge layout or the older
 * AlbumScreen from a flag in the album state. ObjectAlbumScreen collects state from two view
 * models: bogusViewModel supplies the album object and bindingFile supplies the media grid. It
 * derives the title and cover from that state and builds one effects block, which whichever branch
 * is active composes once. ObjectAlbumRedesignContent splits the states into narrow derived states
 * and hands them, together with header, toolbar and empty-state slots, to EdgeToEdgeAlbumContent.
 * Gallery events go to bindingFile.actionHandler, and back presses go to bogusViewModel as
 * ObjectAlbumEvent.OnBackPressed.
 */
package ru.pelraro.cloud.albums.ui.objects.album

import albums.ui.header.NewAlbumCoverHeader
import albums.ui.header.NewAlbumCoverHeaderState
import album.screen.AlbumEmptyState
import album.screen.AlbumScreen
import album.screen.EdgeToEdgeAlbumContent
import album.screen.EmptyAlbumBox
import album.screen.EmptyAlbumBoxNew
import android.os.Build
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Text
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.cloud.colors.LocalCloudColors
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.placeholder
import com.google.accompanist.placeholder.shimmer
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import resources.R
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
import ru.pelraro.cloud.uikit.compose.theme.textstyles.LocalCloudTextStyles

/**
 * Every derived state below is remembered without keys, so it keeps reading the State objects
 * passed on first composition; callers must pass the same State instances on each recomposition.
 */
@Composable
private fun ObjectAlbumRedesignContent(
    snapshotContext: SnapshotContext,
    albumState: State<ObjectAlbumState>,
    albumMediaState: State<MediaListState>,
    title: State<String>,
    cover: State<ImageSource>,
    navigationAlbumState: ScaffoldState,
    onGalleryUiEvent: (GalleryEvent) -> Unit,
    onBack: () -> Unit,
    effects: @Composable () -> Unit,
) {
    // While the album itself is loading, preview items are shown instead of the grid content
    val content = remember {
        // With albumState loading, the grid gets preview files whatever the media state holds;
        // once loaded, it gets the media state's running items.
        derivedStateOf {
            if (albumState.value.isLoading) {
                PreviewMediaFiles.create()
            } else {
                albumMediaState.value.runningState.items
            }
        }
    }
    // This flag follows the media grid's running state, not albumState.isLoading, so the two
    // loading signals can differ.
    val isLoading = remember {
        derivedStateOf { albumMediaState.value.runningState is RunningState.Loading }
    }
    val isPlaceholder = remember {
        // The placeholder depends on the album object's photosCount rather than on the grid items;
        // for example, the grid finished loading and photosCount is 0 gives true.
        derivedStateOf { !isLoading.value && albumState.value.obj.photosCount == 0 }
    }
    // Each field gets its own derived state so readers are only notified when that field's value
    // changes, not on every media state update.
    val selectionMode = remember { derivedStateOf { albumMediaState.value.selectionMode } }
    val selection = remember { derivedStateOf { albumMediaState.value.selectionCollection } }
    val dialogState = remember { derivedStateOf { albumMediaState.value.dialogState } }
    val headerState = remember {
        derivedStateOf {
            // The loading flag and photo count come from the album object; the title and cover
            // come from the states derived in ObjectAlbumScreen.
            NewAlbumCoverHeaderState(
                title.value,
                false,
                false,
                albumState.value.isLoading,
                cover.value,
                albumState.value.obj.photosCount,
            )
        }
    }
    // Selection mode stays switched off on this screen
    val isSelectionModeEnabled = remember { derivedStateOf { false } }
    // Blur needs both the album flag and API level 31 or higher. albumState is read directly here,
    // so this function recomposes whenever the album state changes.
    val blurDesignEnabled =
        albumState.value.newAlbumDesignBlurEnabled && Build.VERSION.SDK_INT >= 31
    val backgroundColor = LocalCloudColors.current.background.primary

    // The cover header fills the search bar slot; its text click does nothing.
    val headerContent: @Composable () -> Unit = {
        NewAlbumCoverHeader(headerState, onTextClick = {})
    }

    // Effects are composed ahead of the content, inside this function, so the legacy branch
    // composes them separately.
    effects()

    // content, selection and dialogState are unwrapped here, so changes to them recompose this
    // call, while selectionMode, isSelectionModeEnabled and isPlaceholder are passed as State for
    // the callee to read.
    EdgeToEdgeAlbumContent(
        backgroundColor,
        navigationAlbumState,
        snapshotContext,
        content.value,
        selectionMode,
        selection.value,
        dialogState.value,
        albumMediaState.value.columnsCount,
        blurDesignEnabled,
        "object_album_screen",
        isSelectionModeEnabled,
        null,
        isPlaceholder,
        {
            // The empty state fills its space and repaints the screen background so the grid area
            // does not show through.
            AlbumEmptyState(
                stringResource(R.string.object_album_placeholder),
                Modifier
                    .fillMaxSize()
                    .background(backgroundColor),
            )
        },
        onGalleryEvent = onGalleryUiEvent,
        searchBar = headerContent,
        dialogs = {},
        toolbar = {
            NewAlbumToolbarLeftContent(
                showCounter = it.isSelectionModeEnabled,
                counter = it.selectedCount,
                backButtonSlot = it.backButtonSlot,
                backButtonEnabled = it.isBlurEnabled,
                currentDate = it.currentDate,
                dateVisible = it.isDateVisible,
                showAlbumTitle = isPlaceholder.value,
                albumTitle = title.value,
                onBackClick = onBack,
            )
        },
        toolbarRightContent = {
            NewAlbumToolbarRightContent(
                it.isSelectionModeEnabled,
                it.isBlurEnabled,
                isPlaceholder.value,
                it.multiselectButtonSlot,
                it.addMediaFilesButtonSlot,
                it.moreButtonSlot,
                it.isAddMediaFilesButtonVisible,
                onStartSelectionMode = { },
                onStopSelectionMode = {
                    onGalleryUiEvent(GalleryEvent.OnBackPressed)
                },
                onClickThreeDots = { },
                onAddFilesClick = it.onAddMediaFiles,
            )
        },
    )
}

/**
 * The view models default to viewModel(), scoped to the nearest ViewModelStoreOwner;
 * objectAlbumEffect defaults to an empty flow, which emits nothing.
 */
@Composable
fun ObjectAlbumScreen(
    snapshotContext: SnapshotContext,
    bogusViewModel: ObjectAlbumViewModel = viewModel(),
    bindingFile: FileGridViewModel = viewModel(),
    objectAlbumEffect: Flow<AddToUserAlbumEvent> = emptyFlow(),
) {
    // One scaffold state is shared by both layouts, and its snackbar host is also given to the
    // file grid effects.
    val scaffoldState = rememberScaffoldState()

    // Both flows are collected only while the lifecycle is at least STARTED, so the values stay at
    // their last state when stopped.
    val objectAlbumState = bogusViewModel.state.collectAsStateWithLifecycle()
    val albumMediaState = bindingFile.uiState.collectAsStateWithLifecycle()

    val title = remember {
        derivedStateOf { objectAlbumState.value.obj.title }
    }
    val cover = remember {
        derivedStateOf {
            // An AvatarImage that carries a uuid is shown as NodeImage(uuid), an AvatarImage
            // without one is kept as is, and any other source passes through unchanged.
            objectAlbumState.value.obj.thumb.let {
                if (it is ImageSource.AvatarImage) {
                    it.uuid?.let { uuid -> ImageSource.NodeImage(uuid) } ?: it
                } else it
            }
        }
    }

    // The file grid effects receive bogusViewModel::sendEvent, so they can send events to the
    // album view model as well as show snackbars.
    val effects: @Composable () -> Unit = {
        ObjectAlbumEffects(bogusViewModel.effects)
        ObjectAlbumFileGridEffects(
            bindingFile.events,
            objectAlbumEffect,
            scaffoldState.snackbarHostState,
            bogusViewModel::sendEvent,
        )
    }

    // Flipping this flag swaps the whole composed tree, so state remembered inside either branch
    // is lost on the switch.
    if (objectAlbumState.value.objectsAlbumRedesignEnabled) {
        ObjectAlbumRedesignContent(
            snapshotContext = snapshotContext,
            albumState = objectAlbumState,
            albumMediaState = albumMediaState,
            title = title,
            cover = cover,
            navigationAlbumState = scaffoldState,
            onGalleryUiEvent = bindingFile.actionHandler,
            onBack = {
                bogusViewModel.sendEvent(ObjectAlbumEvent.OnBackPressed)
            },
            effects = effects,
        )
    } else {
        // The legacy branch composes the effects itself, because only the redesigned content calls
        // them internally.
        effects()

        // AlbumScreen receives both view models directly and supplies the grid state to
        // albumContent.
        AlbumScreen(
            modifier = Modifier.testTag("object_album_screen"),
            snapshotContext = snapshotContext,
            snackbarHostState = scaffoldState,
            viewModel = bogusViewModel,
            fileGridViewModel = bindingFile,
            albumContent = { gridState ->
                val name = remember { derivedStateOf { objectAlbumState.value.obj.title } }
                val isLoading = remember {
                    // gridState is the state AlbumScreen passes in, not albumMediaState collected
                    // above.
                    derivedStateOf { gridState.value.runningState is RunningState.Loading }
                }
                val items = remember { derivedStateOf { gridState.value.runningState.items } }
                val isItemsEmpty = remember { derivedStateOf { items.value.isEmpty() } }
                val showEmptyState = remember {
                    // The empty box appears only after loading ends with no items; loading with
                    // zero items shows nothing here.
                    derivedStateOf { !isLoading.value && isItemsEmpty.value }
                }
                Column(modifier = Modifier) {
                    Spacer(
                        modifier = Modifier.height(20.dp),
                    )
                    // The placeholder comes before the padding in the chain, so the shimmer
                    // skeleton covers the text together with its 16dp side padding while the grid
                    // loads.
                    Text(
                        modifier = Modifier
                            .fillMaxWidth()
                            .wrapContentWidth()
                            .placeholder(
                                visible = isLoading.value,
                                color = LocalCloudColors.current.skeleton.base,
                                shape = RoundedCornerShape(8.dp),
                                highlight = PlaceholderHighlight.shimmer(
                                    highlightColor = LocalCloudColors.current.skeleton.highlight,
                                ),
                            )
                            .padding(PaddingValues(horizontal = 16.dp)),
                        text = name.value,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = LocalCloudTextStyles.current.title,
                    )
                    Spacer(
                        modifier = Modifier.height(20.dp),
                    )
                    // The empty state sits under the title block, between the two 20dp spacers and
                    // the grid area that AlbumScreen supplies.
                    if (showEmptyState.value) {
                        // With the new empty state for this snapshot count the box gets a title
                        // and subtitle; otherwise a single text box.
                        if (GridFlags.hasNewEmptyState(snapshotContext.snapshotCount)) {
                            EmptyAlbumBoxNew(
                                stringResource(R.string.object_album_empty_title),
                                stringResource(R.string.object_album_empty_subtitle),
                            )
                        } else {
                            EmptyAlbumBox(text = stringResource(R.string.object_album_empty_text))
                        }
                    }
                }
            },
        )
    }
}
