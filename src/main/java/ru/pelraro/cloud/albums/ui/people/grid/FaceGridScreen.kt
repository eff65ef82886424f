/*
 * Draws a grid of recognised faces with a toolbar, a bottom action bar and dialogs for merging,
 * deleting, undoing a delete and renaming. FaceGridScreen collects the view model's state, splits
 * it into one slice per dialog, starts collecting one-shot effects, and provides the people-flow
 * flag through faceEnabledLocal so nested composables choose between two layouts. Nothing here
 * changes state directly: every user action becomes a FaceGridEvent passed to sendEvent, and the
 * screen recomposes from the state that follows. The three progress dialogs share
 * FaceGridProgress, drawing something for FaceCount, InProgress and, for merge and delete,
 * AlbumOperation, and nothing for None.
 */
package ru.pelraro.cloud.albums.ui.people.grid

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.material.Icon
import androidx.compose.material.Scaffold
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Snackbar
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Text
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import borders.SideBorder
import borders.sideBorders
import app.cloud.colors.LocalCloudColors
import dialogs.CloudAlertDialog
import dialogs.DialogButton
import app.branetix.icons.Cancel20
import app.branetix.icons.Delete24
import app.branetix.icons.Users24
import kotlinx.collections.immutable.persistentListOf
import kotlinx.coroutines.flow.Flow
import app.models.FaceModel
import app.ui.components.ProgressDialog
import resources.R
import ru.pelraro.cloud.albums.ui.common.BottomBarButton
import ru.pelraro.cloud.albums.ui.common.CloudModalConfirmDialog
import ru.pelraro.cloud.albums.ui.common.face.FaceGrid
import ru.pelraro.cloud.albums.ui.common.face.faceEnabledLocal
import ru.pelraro.cloud.uikit.cloudui.compose.components.CloudNavbarButtonWithIcon
import ru.pelraro.cloud.uikit.cloudui.compose.components.modal.CloudTextInputModal
import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.VkUiIcons
import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.outlined.ArrowLeft20
import ru.pelraro.cloud.uikit.compose.theme.textstyles.LocalCloudTextStyles
import ru.pelraro.cloud.uikit.cloudui.compose.components.toolbar.ToolbarTextButton
import app.toolbar.CloudToolbar

/**
 * Sample faces with distinct ids; some names repeat (Jimmy, Ivan, Chuck under different ids) and
 * one name is long, so the list covers wrapping and same-name cases.
 */
private val previewFaces = persistentListOf(
        FaceModel("face-preview-id", "Leslie", 100000),
        FaceModel("face-preview-id-1", "Gary", 633),
        FaceModel("face-preview-id-2", "Gladys", 711),
        FaceModel("face-preview-id-3", "Some Looong Name Nameee", 722),
        FaceModel("face-preview-id-4", "Kate", 7),
        FaceModel("face-preview-id-5", "Elona", 500),
        FaceModel("face-preview-id-6", "Pierre", 72),
        FaceModel("face-preview-id-7", "Name", 22),
        FaceModel("face-preview-id-8", "Somebody", 77),
        FaceModel("face-preview-id-9", "Fabio", 37),
        FaceModel("face-preview-id-10", "Messi", 1000),
        FaceModel("face-preview-id-11", "Johny", 105),
        FaceModel("face-preview-id-12", "Jack", 107),
        FaceModel("face-preview-id-13", "Jimmy", 15),
        FaceModel("face-preview-id-14", "Ivan", 13),
        FaceModel("face-preview-id-15", "Chuck", 17),
        FaceModel("face-preview-id-16", "Jimmy", 15),
        FaceModel("face-preview-id-17", "Ivan", 13),
        FaceModel("face-preview-id-18", "Chuck", 17),
        FaceModel("face-preview-id-19", "Jim", 105),
        FaceModel("face-preview-id-20", "Helen", 213),
        FaceModel("face-preview-id-21", "Jessy", 117),
    )

/**
 * Entry point that wires the view model to the stateless content. The view model comes from
 * hiltViewModel() by default, and the two navigation callbacks default to no-ops, so a caller that
 * passes nothing gets a screen whose face taps and back button do nothing outside the view model.
 */
@Composable
fun FaceGridScreen(
    model: FaceGridViewModel = hiltViewModel(),
    openFaceDetails: (FaceModel) -> Unit = {},
    openStorySettings: () -> Unit = {},
) {
    val scaffoldState = rememberScaffoldState()
    val gridState = rememberLazyGridState()
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED, so state
    // updates arriving in the background are picked up only on return.
    val state = model.state.collectAsStateWithLifecycle()
    val event = model.effects
    val snackbarHostState = scaffoldState.snackbarHostState
    // Each slice is a remembered derivedStateOf, so a dialog that reads it recomposes only when
    // its own field changes, not on every emission of the whole view state.
    val mergeFacesState = remember { derivedStateOf { state.value.mergeFacesState } }
    val deleteFacesState = remember { derivedStateOf { state.value.deleteFacesState } }
    val undoDeleteFacesState = remember { derivedStateOf { state.value.undoDeleteFacesState } }
    val renameFaceState = remember { derivedStateOf { state.value.renameFace } }

    // Effects are collected once per composition; the dialogs that follow draw nothing while their
    // slice is None, so they can be composed unconditionally on every pass.
    FaceGridEffects(event, snackbarHostState, model::sendEvent)
    MergeFacesStateDialog(
        state = mergeFacesState,
        flowEnabled = model.isPeopleFlowEnabled,
        dispatch = model::sendEvent
    )
    DeleteFacesStateDialog(
        state = deleteFacesState,
        flowEnabled = model.isPeopleFlowEnabled,
        dispatch = model::sendEvent
    )
    UndoDeleteFacesStateDialog(
        state = undoDeleteFacesState,
        onDispatch = model::sendEvent
    )
    RenameFaceDialog(
        state = renameFaceState,
        dispatch = model::sendEvent
    )
    // The dialogs above sit outside this provider and take the flag as an explicit flowEnabled
    // argument; only the toolbar, grid callbacks and bottom actions read faceEnabledLocal.
    CompositionLocalProvider(faceEnabledLocal provides model.isPeopleFlowEnabled) {
        FacesGridScreenContent(
            state = state,
            scaffoldState = scaffoldState,
            gridState = gridState,
            dispatch = model::sendEvent,
            openFaceDetails = openFaceDetails,
            openStorySettings = openStorySettings,
        )
    }
}

/**
 * Stateless body that takes the whole view state as a State plus callbacks, with defaults for
 * everything else, so it can be composed from a hand-built State without a view model.
 */
@Composable
fun FacesGridScreenContent(
    state: State<FaceGridViewState>,
    scaffoldState: ScaffoldState = rememberScaffoldState(),
    gridState: LazyGridState = rememberLazyGridState(),
    dispatch: (FaceGridEvent) -> Unit = {},
    openFaceDetails: (FaceModel) -> Unit = {},
    openStorySettings: () -> Unit = {},
) {
    // Separate derived values let the toolbar and bottom bar recompose on count or mode changes
    // without rereading the full state.
    val selectedItems = remember { derivedStateOf { state.value.selectedItemIds } }
    val selectedItemCount = remember { derivedStateOf { state.value.selectedItemIds.size } }
    val isInSelectMode = remember { derivedStateOf { state.value.isSelectModeEnabled } }
    // Holds state.faces, which is passed to FaceGrid as is. The toolbar treats a non-empty value
    // as "single face" and only then offers the Select button.
    val isSingleFaceSelected = remember { derivedStateOf { state.value.faces } }
    // Holds state.isLoading, which is passed as FaceGrid's third positional argument.
    val isMergeEnabled = remember { derivedStateOf { state.value.isLoading } }

    // systemBarsPadding keeps the toolbar and bottom bar clear of the status and navigation bars;
    // the test tags are the handles UI tests look up.
    Scaffold(
        modifier = Modifier
            .background(LocalCloudColors.current.base.background)
            .systemBarsPadding()
            .testTag("faces_grid_screen"),
        scaffoldState = scaffoldState,
        topBar = {
            CloudToolbar(
                content1 = {
                    FaceGridToolbarLeftContent(
                        isInSelectMode = isInSelectMode.value,
                        selectedItemCount = selectedItemCount.value,
                        onNavigateUp = openStorySettings,
                        dispatch = dispatch,
                    )
                },
                content2 = {
                    FaceGridToolbarRightContent(
                        isSelectMode = isInSelectMode.value,
                        singleFace = isSingleFaceSelected.value.isNotEmpty(),
                        dispatch = dispatch,
                    )
                },
            )
        },
        snackbarHost = {
            SnackbarHost(
                hostState = scaffoldState.snackbarHostState,
                snackbar = { snackbarData -> Snackbar(snackbarData) },
            )
        },
    )
    { paddingValues ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(LocalCloudColors.current.base.background)
                .padding(paddingValues),
            contentAlignment = Alignment.TopStart,
        ) {
            // The first three arguments are positional: the faces list, the selected ids and the
            // loading flag read from the derived values above.
            FaceGrid(
                isSingleFaceSelected.value,
                selectedItems.value,
                isMergeEnabled.value,
                gridState,
                onClick = { album ->
                    if (isInSelectMode.value) {
                        // In select mode a tap sends SelectItem for the face's id instead of
                        // opening details; the lambda parameter is a FaceModel despite its name.
                        dispatch(FaceGridEvent.SelectItem(album.id))
                    } else {
                        openFaceDetails(album)
                    }
                },
                onLongClick = { album ->
                    if (isInSelectMode.value) {
                        dispatch(FaceGridEvent.SelectItem(album.id))
                    } else {
                        // Outside select mode a long press sends the select-mode event first and
                        // then SelectItem, so the view model handles the mode change before the
                        // selection of the pressed face.
                        dispatch(FaceGridEvent.FaceButtonClick())
                        dispatch(FaceGridEvent.SelectItem(album.id))
                    }
                },
                onSelect = if (faceEnabledLocal.current) {
                    { face: FaceModel ->
                        if (isInSelectMode.value) {
                            dispatch(FaceGridEvent.SelectItem(face.id))
                        } else {
                            // Outside select mode this path asks for the rename dialog for that
                            // face rather than selecting it.
                            dispatch(FaceGridEvent.ShowRenameFaceDialog(face))
                        }
                    }
                } else {
                    null
                },
            )
            // Composed after the grid inside the same Box, so the bar is drawn over the grid's
            // bottom edge rather than pushing it up.
            FaceGridBottomActions(
                modifier = Modifier.align(Alignment.BottomCenter),
                isSelectModeEnabled = isInSelectMode.value,
                selectedItemsCount = selectedItemCount.value,
                dispatch = dispatch,
            )
        }
    }
}

/**
 * Four layouts come from select mode combined with the flag. With the flag on, select mode shows a
 * title with the count; with it off, a cancel icon plus a counted title. Outside select mode there
 * is always a back arrow, followed by the screen title only when the flag is on.
 */
@Composable
private fun FaceGridToolbarLeftContent(
    isInSelectMode: Boolean,
    selectedItemCount: Int,
    onNavigateUp: () -> Unit,
    dispatch: (FaceGridEvent) -> Unit,
) {
    if (isInSelectMode) {
        if (faceEnabledLocal.current) {
            Text(
                modifier = Modifier.testTag("user-album-toolbar-selection-title"),
                text = buildAnnotatedString {
                    // The label and count are separate spans, so for two selected faces the title
                    // reads as the label in primary colour, a space, then "2" in the accent
                    // colour.
                    withStyle(SpanStyle(color = LocalCloudColors.current.text.primary)) {
                        append(stringResource(R.string.faces_selected_face_count))
                    }
                    append(" ")
                    withStyle(SpanStyle(color = LocalCloudColors.current.text.accent)) {
                        append(selectedItemCount.toString())
                    }
                },
                style = LocalCloudTextStyles.current.titleH2,
            )

        } else {
            // Sends FaceButtonClick(true), the same event as the right-side Select and Cancel
            // buttons; the screen has no separate event for leaving select mode.
            CloudNavbarButtonWithIcon(
                modifier = Modifier.testTag("faces_grid_screen_toolbar_cancel"),
                onClick = { dispatch(FaceGridEvent.FaceButtonClick(true)) },
                icon = VkUiIcons.Outlined.Cancel20,
            )
            Spacer(Modifier.width(16.dp))
            Text(
                modifier = Modifier
                    .padding(vertical = 6.dp)
                    .testTag("user-album-toolbar-selection-title"),
                text = if (selectedItemCount > 0) {
                    stringResource(R.string.faces_template_select_face, selectedItemCount)
                } else {
                    stringResource(R.string.faces_select_faces_title)
                },
                style = LocalCloudTextStyles.current.titleH4,
            )
        }
    } else {
        // onNavigateUp is wired by FacesGridScreenContent to openStorySettings, so the back arrow
        // goes there and not through the view model.
        CloudNavbarButtonWithIcon(
            modifier = Modifier.testTag("faces_grid_screen_toolbar_back"),
            onClick = { onNavigateUp() },
            icon = VkUiIcons.Outlined.ArrowLeft20,
        )
        if (faceEnabledLocal.current) {
            Text(
                modifier = Modifier
                    .padding(start = 12.dp, end = 12.dp)
                    .testTag("faces_grid_screen_title"),
                text = stringResource(R.string.faces_grid_title),
                style = LocalCloudTextStyles.current.titleH2,
            )
        }
    }
}

/**
 * With the flag on, select mode puts Cancel here; with it off, cancelling is the left icon, so
 * this side stays empty. Outside select mode a Select button appears only when singleFace is true.
 */
@Composable
private fun FaceGridToolbarRightContent(
    isSelectMode: Boolean,
    singleFace: Boolean,
    dispatch: (FaceGridEvent) -> Unit,
) {
    if (isSelectMode) {
        if (faceEnabledLocal.current) {
            ToolbarTextButton(
                modifier = Modifier.testTag("faces_grid_screen_toolbar_cancel"),
                textRes = R.string.faces_selection_cancel,
                onClick = { dispatch(FaceGridEvent.FaceButtonClick(true)) },
            )
        }
    } else if (singleFace) {
        ToolbarTextButton(
            textRes = R.string.faces_selection_select,
            onClick = { dispatch(FaceGridEvent.FaceButtonClick(true)) },
        )
    }

}

/**
 * Shown whenever the state holds a face and hidden when it is null. The input starts with the
 * face's current name; a blank entry sends nothing, and otherwise the trimmed name is sent, so "
 * Ann " becomes "Ann".
 */
@Composable
fun RenameFaceDialog(
    state: State<FaceModel?>,
    dispatch: (FaceGridEvent) -> Unit = {}
) {
    // run makes the FaceModel the receiver, which is why the prefill reads this.name.
    state.value?.run {
        CloudTextInputModal(
            title = stringResource(R.string.faces_rename_single_face_title),
            placeholder = stringResource(R.string.faces_face_name_label),
            text = this.name,
            buttonText = stringResource(R.string.faces_rename_single_face_save_button),
            onConfirm = { newName ->
                if (newName.isNotBlank()) {
                    dispatch(FaceGridEvent.RenameFace(newName.trim()))
                }
            },
            onDismiss = {
                dispatch(FaceGridEvent.DismissRenameFaceDialog)
            }
        )
    }
}


/**
 * With the flag on, the redesigned block appears only once at least one face is selected. With it
 * off, the older block stays visible throughout select mode and disables its buttons by count
 * instead.
 */
@Composable
private fun FaceGridBottomActions(
    modifier: Modifier,
    isSelectModeEnabled: Boolean,
    selectedItemsCount: Int,
    dispatch: (FaceGridEvent) -> Unit
) {
    if (isSelectModeEnabled) {
        if (faceEnabledLocal.current) {
            if (selectedItemsCount > 0) {
                RedesignSelectActionsBlock(
                    modifier = modifier,
                    selectedItemsCount = selectedItemsCount,
                    dispatch = dispatch
                )
            }
        } else {
            SelectActionsBlock(
                modifier = modifier,
                selectedItemsCount = selectedItemsCount,
                dispatch = dispatch
            )
        }
    }
}

/**
 * Maps the delete progress slice to a dialog: FaceCount shows an undo hint, InProgress a
 * cancellable spinner, AlbumOperation a confirmation, and None nothing.
 */
@Composable
fun DeleteFacesStateDialog(
    state: State<FaceGridProgress>,
    flowEnabled: Boolean,
    dispatch: (FaceGridEvent) -> Unit = {}
) {
    when (val currentState = state.value) {
        is FaceGridProgress.FaceCount -> {
            // Any count other than 1, including 0, uses the plural title.
            val title = if (currentState.count == 1) {
                stringResource(R.string.faces_delete_one_face_progress_title)
            } else {
                stringResource(R.string.faces_delete_face_progress_title)
            }
            // The dismiss slot sends DeleteFaces and the confirm slot sends
            // CancelOngoingOperation.
            CloudAlertDialog(
                title = title,
                text = stringResource(R.string.faces_delete_face_undo_hint),
                dismissButton = DialogButton(
                    name = stringResource(R.string.faces_delete_undo),
                    callback = { dispatch(FaceGridEvent.DeleteFaces) }
                ),
                confirmButton = DialogButton(
                    name = stringResource(R.string.faces_delete_cancel),
                    callback = { dispatch(FaceGridEvent.CancelOngoingOperation) }
                ),
            )
        }
        is FaceGridProgress.InProgress -> {
            // Cancelling the progress dialog sends CancelOngoingOperation, the same event the
            // merge and undo dialogs use.
            ProgressDialog({ dispatch(FaceGridEvent.CancelOngoingOperation) })

        }
        is FaceGridProgress.AlbumOperation -> {
            val title = if (currentState.count == 1) {
                stringResource(R.string.faces_delete_one_face_title)
            } else {
                stringResource(R.string.faces_delete_face_title)
            }
            // The flag chooses between the redesigned modal and the older alert; both receive the
            // same count-based title.
            if (flowEnabled) {
                DeleteFacesConfirmationRedesignDialog(currentState, title, dispatch)
            } else {
                val text = if (currentState.count == 1) {
                    stringResource(R.string.faces_delete_one_face_text)
                } else {
                    stringResource(R.string.faces_delete_face_text)
                }
                // The count-based text fills the title slot and the title string fills the text
                // slot; the dismiss slot sends DeleteFaces and the confirm slot sends
                // DismissDeleteDialog, the same mapping as the redesigned dialog.
                CloudAlertDialog(
                    title = text,
                    text = title,
                    dismissButton = DialogButton(
                        name = stringResource(R.string.dialog_cancel),
                        callback = { dispatch(FaceGridEvent.DeleteFaces) }
                    ),
                    confirmButton = DialogButton(
                        name = stringResource(R.string.dialog_ok),
                        callback = { dispatch(FaceGridEvent.DismissDeleteDialog) }
                    ),
                )
            }
        }
        is FaceGridProgress.None -> {}
    }
}

/**
 * The body text is chosen by count first and by album name second. Two faces in album "Trip" give
 * the plural text and ignore the name; one face in "Trip" gives the album template; one face with
 * an empty name gives the plain singular text.
 */
@Composable
private fun DeleteFacesConfirmationRedesignDialog(
    currentState: FaceGridProgress.AlbumOperation,
    title: String,
    dispatch: (FaceGridEvent) -> Unit
) {
    val text = when {
        currentState.count > 1 -> {
            stringResource(R.string.faces_delete_face_text)
        }
        currentState.albumName.isNotEmpty() -> {
            stringResource(R.string.faces_delete_one_face_album_template, currentState.albumName)
        }
        else -> {
            stringResource(R.string.faces_delete_one_face_text)
        }
    }
    CloudModalConfirmDialog(
        title = text,
        text = title,
        dismissButton = DialogButton(
            name = stringResource(R.string.dialog_cancel),
            callback = { dispatch(FaceGridEvent.DeleteFaces) }
        ),
        confirmButton = DialogButton(
            name = stringResource(R.string.dialog_ok),
            callback = { dispatch(FaceGridEvent.DismissDeleteDialog) }
        ),
    )
}

/**
 * Merge has no singular or plural variants: titles are fixed strings and the count in FaceCount or
 * AlbumOperation is not read.
 */
@Composable
fun MergeFacesStateDialog(
    state: State<FaceGridProgress>,
    flowEnabled: Boolean,
    dispatch: (FaceGridEvent) -> Unit = {}
) {
    when (val currentState = state.value) {
        is FaceGridProgress.FaceCount -> {
            CloudAlertDialog(
                title = stringResource(R.string.faces_combine_one_face_progress_title),
                text = stringResource(R.string.faces_merge_face_undo_hint),
                dismissButton = DialogButton(
                    name = stringResource(R.string.faces_combine_undo),
                    callback = { dispatch(FaceGridEvent.MergeFaces) }
                ),
                confirmButton = DialogButton(
                    name = stringResource(R.string.faces_combine_couldnt_undo),
                    callback = { dispatch(FaceGridEvent.CancelOngoingOperation) }
                ),
            )
        }
        is FaceGridProgress.InProgress -> {
            ProgressDialog({ dispatch(FaceGridEvent.CancelOngoingOperation) })
        }
        is FaceGridProgress.AlbumOperation -> {

            val text = stringResource(R.string.faces_combine_two_faces_title)
            if (flowEnabled) {
                // Only the album name is passed on; the redesigned dialog decides its second line
                // from that name alone.
                MergeFacesConfirmationRedesignDialog(text, currentState.albumName, dispatch)
            } else {
                val title = stringResource(R.string.faces_combine_cancel_action)
                CloudAlertDialog(
                    title = text,
                    text = title,
                    dismissButton = DialogButton(
                        name = stringResource(R.string.faces_combine_confirm),
                        callback = { dispatch(FaceGridEvent.MergeFaces) }
                    ),
                    confirmButton = DialogButton(
                        name = stringResource(R.string.faces_combine_dismiss),
                        callback = { dispatch(FaceGridEvent.DismissMergeDialog) }
                    ),
                )
            }
        }
        is FaceGridProgress.None -> {}
    }
}

@Composable
private fun MergeFacesConfirmationRedesignDialog(
    text: String,
    albumName: String,
    dispatch: (FaceGridEvent) -> Unit
) {
    // A non-empty name is formatted into the folder template; an empty one falls back to the same
    // string the older merge dialog shows.
    val title = if (albumName.isNotEmpty()) {
        stringResource(R.string.faces_combine_folder_template, albumName)
    } else {
        stringResource(R.string.faces_combine_cancel_action)
    }
    // Same event mapping as the older merge alert: the dismiss slot sends MergeFaces and the
    // confirm slot sends DismissMergeDialog.
    CloudModalConfirmDialog(
        title = text,
        text = title,
        dismissButton = DialogButton(
            name = stringResource(R.string.faces_combine_confirm),
            callback = { dispatch(FaceGridEvent.MergeFaces) }
        ),
        confirmButton = DialogButton(
            name = stringResource(R.string.faces_setup_cancel),
            callback = { dispatch(FaceGridEvent.DismissMergeDialog) }
        ),
    )
}

/**
 * Only FaceCount and InProgress draw anything; AlbumOperation and None are ignored, and the count
 * is never read, so the wording is the same for any number of faces.
 */
@Composable
fun UndoDeleteFacesStateDialog(
    state: State<FaceGridProgress>,
    onDispatch: (FaceGridEvent) -> Unit = {}
) {
    when (state.value) {
        is FaceGridProgress.FaceCount -> {
            CloudAlertDialog(
                title = stringResource(R.string.faces_undo_delete_title),
                text = stringResource(R.string.faces_undo_delete_title_hint),
                dismissButton = DialogButton(
                    name = stringResource(R.string.faces_undo_delete_confirm),
                    callback = { onDispatch(FaceGridEvent.UndoDeleteFaces) }
                ),
                confirmButton = DialogButton(
                    name = stringResource(R.string.faces_undo_delete_cancel),
                    callback = { onDispatch(FaceGridEvent.CancelOngoingOperation) }
                ),
            )
        }
        is FaceGridProgress.InProgress -> {
            ProgressDialog({ onDispatch(FaceGridEvent.CancelOngoingOperation) })
        }
        is FaceGridProgress.AlbumOperation, is FaceGridProgress.None -> {}
    }
}

/**
 * LaunchedEffect keyed on Unit starts once when this enters composition and is cancelled when it
 * leaves. A later recomposition with a different flow, host state or dispatch does not restart
 * collection, so the first values stay in use.
 */
@Composable
fun FaceGridEffects(
    effects: Flow<FaceGridEffect>,
    snackbarHostState: SnackbarHostState,
    dispatch: (FaceGridEvent) -> Unit = {}
) {
    val context = LocalContext.current
    LaunchedEffect(key1 = Unit) {
        // The collector object receives every effect while the composable is on screen, along with
        // the snackbar host, the context captured at launch and the dispatch callback.
        effects.collect(FaceGridEffectCollector(snackbarHostState, context, dispatch))
    }
}

/**
 * The merge button appears only when more than one face is selected, and delete appears always.
 * Each button has weight 1, so with one selected face delete fills the row and with two or more
 * the buttons split it in half.
 */
@Composable
fun RedesignSelectActionsBlock(
    modifier: Modifier = Modifier,
    selectedItemsCount: Int,
    dispatch: (FaceGridEvent) -> Unit = {}
) {
    val vkuiColors = LocalCloudColors.current
    // The minimum height of 48dp keeps the bar a steady touch target, and the top padding equals
    // the 0.5dp border width.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .heightIn(min = 48.dp)
            .background(vkuiColors.base.background)
            .sideBorders(top = SideBorder(0.5.dp, vkuiColors.separator.primary))
            .padding(top = 0.5.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (selectedItemsCount > 1) {
            RedesignActionButton(
                modifier = Modifier.weight(1f),
                icon = VkUiIcons.Outlined.Users24,
                text = stringResource(R.string.faces_group_merge_button),
                onClick = {
                    dispatch(FaceGridEvent.ShowMergeDialog)
                },
            )
        }
        RedesignActionButton(
            modifier = Modifier.weight(1f),
            icon = VkUiIcons.Outlined.Delete24,
            text = stringResource(R.string.faces_group_delete_button),
            onClick = {
                dispatch(FaceGridEvent.ShowDeleteDialog)
            },
        )
    }
}

/**
 * The whole weighted cell is the tap target; the icon has no content description, so the text
 * alone carries the button's meaning for accessibility.
 */
@Composable
private fun RedesignActionButton(
    modifier: Modifier = Modifier,
    icon: ImageVector,
    text: String,
    onClick: () -> Unit = {},
) {
    Row(
        modifier = modifier.clickable {
            onClick()
        }.padding(vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            modifier = Modifier.size(24.dp),
            imageVector = icon,
            contentDescription = null,
            tint = LocalCloudColors.current.icon.accent,
        )
        Spacer(modifier = Modifier.width(10.dp))
        Text(
            text = text,
            color = LocalCloudColors.current.text.primary,
            textAlign = TextAlign.Center,
            style = LocalCloudTextStyles.current.body,
        )

    }
}

/**
 * Both buttons are always shown and enabled by count: with one face selected merge is disabled and
 * delete enabled, and with none both are disabled.
 */
@Composable
fun SelectActionsBlock(
    modifier: Modifier = Modifier,
    selectedItemsCount: Int,
    dispatch: (FaceGridEvent) -> Unit = {}
) {
    val vkuiColors = LocalCloudColors.current
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(vkuiColors.base.background)
            .sideBorders(top = SideBorder(0.3.dp, vkuiColors.separator.secondary))
            .padding(top = 0.3.dp)
            // Consumes taps on the block without visual feedback
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
            ) {

            },
    ) {

        // Merge needs at least two faces, matching the redesigned block's rule for showing its
        // merge button.
        BottomBarButton(
            Modifier.weight(1f).padding(4.dp),
            icon = VkUiIcons.Outlined.Users24,
            textRes = R.string.faces_group_merge_button,
            enabled = selectedItemsCount > 1,
            onClick = { dispatch(FaceGridEvent.ShowMergeDialog) }
        )

        BottomBarButton(
            Modifier.weight(1f).padding(4.dp),
            icon = VkUiIcons.Outlined.Delete24,
            textRes = R.string.faces_group_delete_button,
            enabled = selectedItemsCount > 0,
            onClick = { dispatch(FaceGridEvent.ShowDeleteDialog) }
        )
    }
}
