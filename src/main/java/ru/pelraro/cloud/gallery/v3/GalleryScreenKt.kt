/*
 * Builds the gallery screen: a pull-to-refresh wrapper around a file grid whose header stacks
 * info, upload, auto-upload, stories and cleaners blocks. GalleryScreen collects UI state from the
 * gallery and file-grid view models and picks the loading, error or loaded grid from the grid's
 * running state. GalleryScreenHeader turns the gallery state, the current info block and the
 * upload view model's flows into derived boolean and state holders. GalleryScreenHeaderContent
 * lays those holders out and inserts gaps between the sections. Two side effects give haptic
 * feedback on scroll-to-top and show a snackbar after files are added to an album.
 */
package ru.pelraro.cloud.gallery.v3

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.autoupload.AutoUploadProgressBlock
import autoupload.AutoUploadState
import dalvovex.CleanersStatelessEntryPoint
import dalvovex.CleanupState
import app.cloud.colors.LocalCloudColors
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.SwipeRefreshIndicator
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import quota.QuotaWarningBlock
import ru.pelraro.cloud.R
import ru.pelraro.cloud.albums.ui.common.SnackbarIcon
import ru.pelraro.cloud.albums.ui.common.SnackbarMessage
import ru.pelraro.cloud.albums.ui.common.showEncodedSnackbar
import ru.pelraro.cloud.albums.ui.user.adding.AddToUserAlbumEvent
import ru.pelraro.cloud.albums.ui.user.adding.AddToUserAlbumViewModel
import ru.pelraro.cloud.gallery.v3.integration.infoblock.EmptyItemSpec
import ru.pelraro.cloud.gallery.v3.integration.infoblock.InfoBlockScreen
import ru.pelraro.cloud.gallery.v3.integration.infoblock.InfoBlocksInfrastructure
import ru.pelraro.cloud.gallery.v3.integration.stories.StoriesScreen
import ru.pelraro.cloud.gallery.v3.integration.stories.StoriesState
import ru.pelraro.cloud.mediafile.integration.SnapshotContext
import ru.pelraro.cloud.mediafile.ui.FileGridContent
import ru.pelraro.cloud.mediafile.ui.FileGridEffect
import ru.pelraro.cloud.mediafile.ui.FileGridError
import ru.pelraro.cloud.mediafile.ui.FileGridLoading
import ru.pelraro.cloud.mediafile.ui.FileGridViewModel
import ru.pelraro.cloud.mediafile.ui.GalleryEvent
import ru.pelraro.cloud.mediafile.ui.RunningState
import ru.pelraro.cloud.mediafile.ui.SelectionMode
import ru.pelraro.cloud.promo.items.ui.overquota.OverquotaInfoBlock
import ru.pelraro.cloud.ui.views.materialui.arrayadapters.AdapterItem
import ru.pelraro.cloud.universalpromo.ui.MountPointAdapter
import team.vk.cloud.upload.ui.presentation.UploadInfoBlockViewModel
import team.vk.cloud.upload.ui.presentation.UploadScreenState
import team.vk.cloud.upload.ui.ui.UploadInfoBlock

/**
 * Composable gallery screen with the file grid and pull-to-refresh
 * Manages layout, state collection, snackbar display, and event handling
 */
@Composable
internal fun GalleryScreen(
    modifier: Modifier = Modifier,
    snapshotContext: SnapshotContext,
    infoBlocksInfrastructure: InfoBlocksInfrastructure,
    galleryViewModel: GalleryV3ViewModel = hiltViewModel(),
    addToAlbumViewModel: AddToUserAlbumViewModel = hiltViewModel(),
    fileGridViewModel: FileGridViewModel = hiltViewModel(),
    scaffoldState: ScaffoldState,
    onCurrentAlbumShowed: (Boolean) -> Unit = {}
) {
    // Delegated with by, so each read of fileGridState goes through the lifecycle-aware State and
    // is tracked by the derivedStateOf blocks below.
    val fileGridState by fileGridViewModel.uiState.collectAsStateWithLifecycle()

    val fileGridEffects = fileGridViewModel.events

    // Kept as a State object rather than delegated, because the header needs the holder itself as
    // its autoUploadState argument.
    val galleryState = galleryViewModel.uiState.collectAsStateWithLifecycle()

    Box(modifier = modifier.background(LocalCloudColors.current.palette.background).fillMaxWidth()) {
        // pull-to-refresh is only allowed while the grid is idle
        val blocksEnabled by remember {
            derivedStateOf {
                // Refresh is disabled while the grid loads, while a refresh is already running,
                // while any selection is active, or while the gallery state is a
                // GalleryBlockedState.
                fileGridState.runningState !is RunningState.Loading &&
                        !fileGridState.pullToRefresh &&
                        fileGridState.selectionMode == SelectionMode.NONE &&
                        galleryState.value !is GalleryBlockedState
            }
        }
        val pullToRefresh by remember { derivedStateOf { fileGridState.pullToRefresh } }

        val contentState by remember { derivedStateOf { fileGridState.runningState } }

        // The indicator's refreshing flag is driven by the grid state's pullToRefresh value, so
        // the spinner stays until the grid view model clears that flag.
        val swipeRefreshState = rememberSwipeRefreshState(pullToRefresh)

        // One gesture refreshes three sources in turn: the gallery view model, the info blocks
        // (reload with true), and the grid through a PullToRefresh event.
        SwipeRefresh(
            state = swipeRefreshState,
            onRefresh = {
                galleryViewModel.onRefresh()
                infoBlocksInfrastructure.blocksManager.reload(true)
                fileGridViewModel.actionHandler(GalleryEvent.PullToRefresh)
            },
            swipeEnabled = blocksEnabled,
            indicator = { indicatorState, triggerDistance ->
                SwipeRefreshIndicator(state = indicatorState, refreshTriggerDistance = triggerDistance)
            },
            content = {
                when (val state = contentState) {
                    is RunningState.Loading -> {
                        // Placeholder centred in the Box and sized by the current column count, so
                        // its layout matches the grid that replaces it.
                        FileGridLoading(
                            Modifier.align(Alignment.Center),
                            fileGridState.columnsCount
                        )
                    }
                    is RunningState.Error -> {
                        FileGridError(state.errorMsg)
                    }
                    is RunningState.Loaded -> {
                        // Only the loaded state shows the header, so info, upload, stories and
                        // cleaners blocks are absent while loading or on error.
                        FileGridContent(
                            snapshotContext = snapshotContext,
                            elementList = fileGridState.runningState.gridElements,
                            dialogState = fileGridState.dialogState,
                            selectionMode = fileGridState.selectionMode,
                            selectionCollection = fileGridState.selectionCollection,
                            columnsCount = fileGridState.columnsCount,
                            onEventSent = fileGridViewModel.actionHandler,
                            header = {
                                GalleryScreenHeader(
                                    infoBlocksInfrastructure = infoBlocksInfrastructure,
                                    autoUploadState = galleryState,
                                    onIntent = galleryViewModel.intentHandler
                                )
                            },
                            onCurrentAlbumShowed = onCurrentAlbumShowed
                        )
                    }
                }
            })
    }

    val haptic = LocalHapticFeedback.current

    // haptic feedback on the scroll-to-top event of the grid
    LaunchedEffect(fileGridEffects) {
        // Keyed on the events flow, so collection restarts only if the view model exposes a
        // different flow instance.
        fileGridEffects.collect { event ->
            when (event) {
                is FileGridEffect.ScrollToTop -> {
                    haptic.performHapticFeedback(HapticFeedbackType.Confirm)
                }
            }
        }
    }

    val context = LocalContext.current

    // show a snackbar when files have been added to an album
    LaunchedEffect(Unit) {
        // Keyed on Unit, so collection starts once when the screen enters composition and stops
        // when it leaves.
        addToAlbumViewModel.effects.collect { event ->
            when (event) {
                is AddToUserAlbumEvent.SelectedFilesEvent -> {
                    scaffoldState.snackbarHostState.showEncodedSnackbar(
                        SnackbarMessage(
                            text = context.getString(if (event.filesCount > 1) R.string.snackbar_add_to_album_success_more else R.string.snackbar_add_to_album_success_single),
                            icon = SnackbarIcon.CHECK
                        ),
                    )
                }
            }
        }
    }
}

/**
 * Derives the header's visibility flags from the current info block, the upload view model and the
 * gallery state, then hands them as State holders to GalleryScreenHeaderContent so their values
 * are read there.
 */
@Composable
private fun GalleryScreenHeader(infoBlocksInfrastructure: InfoBlocksInfrastructure,
                                autoUploadState: State<Any>,
                                onIntent: (GalleryV3ViewModel.ViewIntent) -> Unit = {},) {
    // The current info block, collected as lifecycle-aware state; it is compared with
    // EmptyItemSpec to decide whether the info section shows.
    val currentBlock = InfoBlocksInfrastructure.getStateOrDefault(infoBlocksInfrastructure).collectAsStateWithLifecycle()
    val viewModel: UploadInfoBlockViewModel = hiltViewModel()

    val uploadViewState = viewModel.state.collectAsStateWithLifecycle()
    // Permission flag used only in the overquota-warning rule of showHeaderContent.
    val permissionsFlagState = viewModel.permissionsGrantedState.collectAsStateWithLifecycle()

    // Passed to UploadInfoBlock, which receives true when the info block is either quota-related
    // type.
    val isOverquotaBlock = remember {
        derivedStateOf {
            currentBlock.value is OverquotaInfoBlock || currentBlock.value is QuotaWarningBlock
        }
    }

    val isOverquotaWarningBlock = remember {
        derivedStateOf {
            (currentBlock.value as? MountPointAdapter)?.promoId == "OverquotaWarningInfoblock"
        }
    }

    val isUploadShown = remember {
        derivedStateOf {
            uploadViewState.value is UploadScreenState.Banner
        }
    }

    // the overquota warning gives way to the upload block unless permissions are granted and no upload is shown
    val showHeaderContent = remember { derivedStateOf {
        // Because && binds tighter than ||, any non-empty block other than the warning shows; the
        // warning shows only when no upload banner is up and permissions are granted. Example:
        // warning plus banner gives false; warning, no banner, permissions granted gives true.
        currentBlock.value != EmptyItemSpec &&
                (!isOverquotaWarningBlock.value || !isUploadShown.value && permissionsFlagState.value)
    } }

    val autoUploadBlockState = remember {
        // Any gallery state that is not GalleryContentState falls back to Hidden, so the
        // auto-upload block is not shown.
        derivedStateOf {
            (autoUploadState.value as? GalleryContentState)?.autoUpload ?: AutoUploadState.Hidden
        }
    }

    val isAutoUploadShown = remember {
        derivedStateOf {
            // Only the Uploading state shows the auto-upload progress block.
            autoUploadBlockState.value is AutoUploadState.Uploading
        }
    }

    val storiesState = remember {
        derivedStateOf {
            (autoUploadState.value as? GalleryContentState)?.stories ?: StoriesState.Empty
        }
    }

    val hasStoriesItems = remember {
        derivedStateOf {
            // True only for Loaded stories with a non-null, non-empty item list; Empty, other
            // states or an empty list give false.
            !(storiesState.value as? StoriesState.Loaded)?.data?.items.isNullOrEmpty()
        }
    }

    val cleanupState = remember {
        derivedStateOf {
            (autoUploadState.value as? GalleryContentState)?.cleaners ?: CleanupState.Hidden
        }
    }

    val showCleaners = remember {
        derivedStateOf {
            cleanupState.value is CleanupState.Visible
        }
    }

    GalleryScreenHeaderContent(
        currentBlock = currentBlock,
        showHeaderContent = showHeaderContent,
        uploadViewModel = viewModel,
        isOverquotaBlock = isOverquotaBlock,
        autoUploadState = autoUploadBlockState,
        isAutoUploadShown = isAutoUploadShown,
        storiesState = storiesState,
        hasStoriesItems = hasStoriesItems,
        cleanupState = cleanupState,
        showCleaners = showCleaners,
        onIntent = onIntent
    )
}

/**
 * Gallery header with the info, upload, auto upload, stories and cleaners blocks
 */
@Composable
private fun GalleryScreenHeaderContent(
    currentBlock: State<AdapterItem>,
    showHeaderContent: State<Boolean>,
    uploadViewModel: UploadInfoBlockViewModel,
    isOverquotaBlock: State<Boolean>,
    autoUploadState: State<AutoUploadState>,
    isAutoUploadShown: State<Boolean>,
    storiesState: State<StoriesState>,
    hasStoriesItems: State<Boolean>,
    cleanupState: State<CleanupState>,
    showCleaners: State<Boolean>,
    onIntent: (GalleryV3ViewModel.ViewIntent) -> Unit
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        // Fixed top inset of 56 dp (12 + 44) before the first header section.
        Spacer(modifier = Modifier.height(12.dp + 44.dp))

        // Информационный блок
        if (showHeaderContent.value) {
            InfoBlockScreen(currentBlock)
            // The 16 dp gap follows the info block unless cleaners are visible and neither auto
            // upload nor stories shows; in that case the cleaners section comes after the upload
            // block without this gap.
            if (isAutoUploadShown.value || hasStoriesItems.value || !showCleaners.value) {
                Spacer(modifier = Modifier.height(16.dp))
            }
        }

        // Upload info block
        UploadInfoBlock(
            Modifier.padding(
                start = 16.dp,
                top = 8.dp,
                end = 16.dp,
                bottom = 16.dp
            ),
            isOverquotaBlock.value,
            uploadViewModel
        )

        // Автозагрузка
        if (isAutoUploadShown.value) {
            // Receives the State holder rather than its value, so progress updates are read inside
            // the block.
            AutoUploadProgressBlock(
                autoUploadState,
                onIntent,
            )
            // Same gap rule as after the info block, minus the auto-upload case already being
            // drawn.
            if (hasStoriesItems.value || !showCleaners.value) {
                Spacer(modifier = Modifier.height(16.dp))
            }
        }

        // Stories - показываем, если есть данные
        if (hasStoriesItems.value) {
            // Reached only when Loaded stories have items, so an empty stories row is never drawn.
            StoriesScreen(storiesState)
            // No trailing gap when cleaners follow, since that section brings its own 8 dp.
            if (!showCleaners.value) {
                Spacer(modifier = Modifier.height(16.dp))
            }
        }

        // Cleaners
        if (showCleaners.value) {
            CleanersStatelessEntryPoint(cleanupState)
            // With the closing spacer this leaves 12 dp (8 + 4) under the cleaners section.
            Spacer(modifier = Modifier.height(8.dp))
        }
        // Always added, so the header ends with at least 4 dp before the grid items.
        Spacer(modifier = Modifier.height(4.dp))
    }
}
