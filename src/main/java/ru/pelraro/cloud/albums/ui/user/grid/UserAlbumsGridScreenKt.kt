/*
 * Renders the user's albums screen: a toolbar with a back button and an optional title, a grid of
 * regular albums, a second grid of family albums when that list is not empty, a snackbar host and
 * a new-album text dialog. UserAlbumsScreen binds a UserAlbumsGridViewModel: it starts loading,
 * turns AlbumDeleted effects into snackbars, and reads two flags from the model.
 * UserAlbumsScreenContent takes its data only from the passed State<ViewState> and chooses between
 * the AlbumsGridRedesign and AlbumGrid layouts by the family flag. It routes grid clicks, create
 * presses and dialog actions out through callbacks, with UserAlbumsGridEvent values going to the
 * model's sendEvent.
 */
package ru.pelraro.cloud.albums.ui.user.grid

import albumgrid.AlbumGridEvent
import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Scaffold
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Snackbar
import androidx.compose.material.SnackbarHost
import androidx.compose.material.Text
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.cloud.colors.LocalCloudColors
import typography.LocalCloudTypography
import kotlinx.collections.immutable.ImmutableList
import resources.StringResources
import ru.pelraro.cloud.albums.ui.common.SnackbarIcon
import ru.pelraro.cloud.albums.ui.common.SnackbarMessage
import ru.pelraro.cloud.albums.ui.common.showEncodedSnackbar
import ru.pelraro.cloud.uikit.cloudui.compose.components.CloudNavbarButtonWithIcon
import ru.pelraro.cloud.uikit.cloudui.compose.components.modal.CloudTextInputModal
import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.VkUiIcons
import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.outlined.ArrowLeft20
import team.vk.cloud.albums.api.domain.model.AlbumModel
import team.vk.cloud.albums.ui.AlbumGrid
import team.vk.cloud.albums.ui.AlbumsGridRedesign
import app.toolbar.CloudToolbar

/**
 * Shows the new-album modal only while isDialogShown holds true; when it is false nothing is
 * composed, so the four strings are read only while the dialog is up. The modal opens prefilled
 * with the default album name. Dismissing it only reports DismissNewAlbumDialog through onDismiss
 * and changes no state here, so the caller's state must turn the flag off.
 */
@Composable
fun NewAlbumDialog(
    isDialogShown: State<Boolean>,
    onSubmit: (String) -> Unit = { _ -> },
    onDismiss: (UserAlbumsGridEvent) -> Unit = { _ -> }
) {
    if (isDialogShown.value) {
        val titleText = stringResource(StringResources.new_album_dialog_title)
        val hintText = stringResource(StringResources.new_album_dialog_hint)
        val nameText = stringResource(StringResources.new_album_default_name)
        val submitLabel = stringResource(StringResources.new_album_dialog_create)

        // An empty name falls back to the default album name
        fun submitAlbumName(newName: String) {
            // For example, "Trip" is passed on as is, while "" becomes the default name string;
            // whitespace-only input is not empty and is passed unchanged.
            onSubmit(
                if (newName.isNotEmpty()) {
                    newName
                } else {
                    nameText
                }
            )
        }

        fun dismissDialog() {
            onDismiss(UserAlbumsGridEvent.DismissNewAlbumDialog)
        }

        // submitAlbumName is wired to the modal's onValueChange slot, so onSubmit fires whenever
        // the modal invokes that callback.
        CloudTextInputModal(
            title = titleText,
            placeholder = hintText,
            text = nameText,
            buttonText = submitLabel,
            onValueChange = ::submitAlbumName,
            onDismiss = ::dismissDialog
        )
    }
}

/**
 * Regular albums grid, followed by the family albums grid when that list is not empty.
 */
@Composable
private fun UserAlbumsGridRedesignContent(
    isAlbumCreationAvailable: Boolean,
    loadingError: Boolean,
    regularGridAlbums: ImmutableList<AlbumModel>,
    familyGridAlbums: ImmutableList<AlbumModel>,
    isLoading: Boolean,
    onCreateAlbum: () -> Unit,
    onShowNewAlbumDialog: () -> Unit,
    onAlbumClick: (AlbumModel) -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxWidth()
    ) {
        // Create action choice: with creation allowed, a loading error sends the press to the
        // new-album dialog and otherwise to onCreateAlbum; with creation not allowed the grid gets
        // null, so it has no create action to call.
        AlbumsGridRedesign(
            modifier = Modifier
                .padding(start = 16.dp, top = 16.dp, end = 16.dp)
                .testTag("user_albums_grid"),
            albums = regularGridAlbums,
            isLoading = isLoading,
            onCreateAlbumClick = if (isAlbumCreationAvailable) {
                if (loadingError) onShowNewAlbumDialog else onCreateAlbum
            } else {
                null
            },
            onAlbumClick = { event ->
                if (event is AlbumGridEvent.Click) {
                    // Only Click events are forwarded; any other AlbumGridEvent from the grid is
                    // dropped.
                    onAlbumClick(event.album)
                }
            }
        )

        // The family grid is added only when it has albums; it shares the loading flag and test
        // tag with the regular grid, gets a header, and gets no create action.
        if (familyGridAlbums.isNotEmpty()) {
            AlbumsGridRedesign(
                modifier = Modifier
                    .padding(start = 16.dp, top = 16.dp, end = 16.dp)
                    .testTag("user_albums_grid"),
                albums = familyGridAlbums,
                isLoading = isLoading,
                header = { UserAlbumsGridTitle(StringResources.family_albums_header) },
                onAlbumClick = { event ->
                    if (event is AlbumGridEvent.Click) {
                        onAlbumClick(event.album)
                    }
                }
            )
        }
    }
}

/**
 * Section heading used above the album grids; titleRes must be a valid string resource because it
 * is resolved with stringResource.
 */
@Composable
fun UserAlbumsGridTitle(@StringRes titleRes: Int) {
    Text(
        text = stringResource(titleRes),
        modifier = Modifier
            .padding(start = 8.dp, top = 4.dp, bottom = 14.dp)
            .testTag("UserAlbumsScreenTitle"),
        style = LocalCloudTypography.current.header
    )
}

@Composable
fun UserAlbumsScreen(
    model: UserAlbumsGridViewModel = hiltViewModel(),
    loadingError: Boolean = false,
    onAlbumClick: (AlbumModel) -> Unit = {},
    onUserScreenClick: (String) -> Unit = {},
    onAlbumCreateError: () -> Unit = {},
    onBackClick: () -> Unit = {},
) {
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED, so the
    // state keeps its last value while the screen is in the background.
    val state = model.state.collectAsStateWithLifecycle()
    val scaffoldState = rememberScaffoldState()
    val context = LocalContext.current

    // Keyed on Unit, this effect starts once when the screen enters composition and is cancelled
    // when it leaves; load() runs first, then collect suspends for the rest of that time, so
    // nothing placed after it inside the effect would run.
    LaunchedEffect(Unit) {
        model.load()
        model.effects
            .collect {
                when (it) {
                    is UserAlbumsGridEffect.AlbumDeleted -> {
                        // The message is resolved through the Context because stringResource is
                        // composable and cannot be called inside this coroutine.
                        val snackbarMessage = SnackbarMessage(
                            context.getString(StringResources.album_deleted_message),
                            SnackbarIcon.CHECK,
                        )
                        scaffoldState.snackbarHostState.showEncodedSnackbar(snackbarMessage)
                    }
                }
            }
    }

    // Both flags are read from the model on every recomposition rather than remembered; they
    // decide which layout is used and whether creation is offered.
    val isFamilyGridEnabled = model.isFamilyEnabled()
    val isAlbumCreationAvailable = model.isAlbumCreationAllowed()

    // The model's sendEvent receives every UserAlbumsGridEvent, while onUserScreenClick becomes
    // the dialog's submit callback and so receives the album name.
    UserAlbumsScreenContent(
        state = state,
        scaffoldState = scaffoldState,
        loadingError = loadingError,
        isFamilyGridEnabled = isFamilyGridEnabled,
        isAlbumCreationAvailable = isAlbumCreationAvailable,
        onEvent = model::sendEvent,
        onAlbumGridEvent = onAlbumClick,
        onUserScreenClick = onUserScreenClick,
        onAlbumCreateError = onAlbumCreateError,
        onBackClick = onBackClick,
    )
}

@Composable
fun UserAlbumsScreenContent(
    state: State<ViewState>,
    scaffoldState: ScaffoldState = rememberScaffoldState(),
    loadingError: Boolean = false,
    isFamilyGridEnabled: Boolean = false,
    isAlbumCreationAvailable: Boolean = false,
    onEvent: (UserAlbumsGridEvent) -> Unit = {},
    onAlbumGridEvent: (AlbumModel) -> Unit = {},
    onUserScreenClick: (String) -> Unit = {},
    onAlbumCreateError: () -> Unit = {},
    onBackClick: () -> Unit = {},
) {
    // safeDrawingPadding keeps the toolbar, content and snackbars clear of system bars and
    // cutouts; the background comes before that padding in the chain, so it also fills the inset
    // area.
    Scaffold(
        modifier = Modifier
            .background(LocalCloudColors.current.background.primary)
            .safeDrawingPadding(),
        scaffoldState = scaffoldState,
        topBar = {
            CloudToolbar(
                content1 = {
                    val buttonTitleRes = when {
                        // A loading error takes priority over the family flag: loadingError=true
                        // with isFamilyGridEnabled=true shows the user albums title, and both
                        // false give 0, which here means no title.
                        loadingError -> StringResources.user_albums_title
                        isFamilyGridEnabled -> StringResources.family_albums_title
                        else -> 0
                    }

                    CloudNavbarButtonWithIcon(
                        modifier = Modifier.testTag("album_toolbar_back_button"),
                        icon = VkUiIcons.Outlined.ArrowLeft20,
                        onClick = { onBackClick() }
                    )

                    if (buttonTitleRes != 0) {
                        // With a 0 resource neither the spacer nor the text is added, leaving only
                        // the back button.
                        Spacer(modifier = Modifier.width(8.dp))
                        Text(
                            modifier = Modifier
                                .padding(horizontal = 8.dp)
                                .align(Alignment.CenterVertically),
                            style = LocalCloudTypography.current.toolbarTitle,
                            text = stringResource(buttonTitleRes)
                        )
                    }
                }
            )
        },
        snackbarHost = {
            SnackbarHost(
                scaffoldState.snackbarHostState,
                snackbar = { Snackbar(it) }
            )
        },
        content = { paddingValues ->
            Box(
                modifier = Modifier
                    .background(LocalCloudColors.current.background.primary)
                    .fillMaxSize()
                    .padding(paddingValues)
                    .testTag("UserAlbumsScreenContent")
            ) {

            // Each derivedStateOf reads one field of the view state, so a change to another field,
            // such as isNewAlbumDialogShown, does not change these values; the remember has no
            // key, so it keeps reading the State object from the first composition.
            val regularGridAlbums by remember { derivedStateOf { state.value.regularAlbums } }
            val familyGridAlbums by remember { derivedStateOf { state.value.familyAlbums } }
            val isLoading by remember { derivedStateOf { state.value.isLoading } }

            // With the family flag on, the redesigned layout is used and creation also depends on
            // isAlbumCreationAvailable; there, a create press without a loading error calls
            // onAlbumCreateError.
            if (isFamilyGridEnabled) {
                UserAlbumsGridRedesignContent(
                    isAlbumCreationAvailable = isAlbumCreationAvailable,
                    loadingError = loadingError,
                    regularGridAlbums = regularGridAlbums,
                    familyGridAlbums = familyGridAlbums,
                    isLoading = isLoading,
                    onCreateAlbum = onAlbumCreateError,
                    onShowNewAlbumDialog = { onEvent(UserAlbumsGridEvent.ShowNewAlbumDialog) },
                    onAlbumClick = onAlbumGridEvent,
                )
            } else {
                // Legacy layout: the create action exists only with a loading error and then sends
                // ShowNewAlbumDialog, while the user albums header appears only without a loading
                // error, so exactly one of the two is set.
                Column(
                    modifier = Modifier.fillMaxWidth()
                ) {
                    AlbumGrid(
                        modifier = Modifier
                            .padding(start = 16.dp, top = 16.dp, end = 16.dp)
                            .testTag("user_albums_grid"),
                        albums = regularGridAlbums,
                        isLoading = isLoading,
                        onCreateAlbumClick = if (loadingError) {
                            { onEvent(UserAlbumsGridEvent.ShowNewAlbumDialog) }
                        } else null,
                        header = if (loadingError) null else {
                            { UserAlbumsGridTitle(StringResources.user_albums_header) }
                        },
                        onEvent = {
                            if (it is AlbumGridEvent.Click) {
                                onAlbumGridEvent(it.album)
                            }
                        }
                    )

                    // The family grid is appended only when non-empty, under its own header and
                    // without a create action.
                    if (familyGridAlbums.isNotEmpty()) {
                        AlbumGrid(
                            modifier = Modifier
                                .padding(start = 16.dp, top = 16.dp, end = 16.dp)
                                .testTag("user_albums_grid"),
                            albums = familyGridAlbums,
                            isLoading = isLoading,
                            header = { UserAlbumsGridTitle(StringResources.family_albums_header) },
                            onEvent = {
                                if (it is AlbumGridEvent.Click) {
                                    onAlbumGridEvent(it.album)
                                }
                            }
                        )
                    }
                }
            }
            }
        }
    )

    // The dialog sits outside the Scaffold and reads only isNewAlbumDialogShown through its own
    // derived state; the grids' create actions send ShowNewAlbumDialog and dismissal sends
    // DismissNewAlbumDialog, both through onEvent, while a submitted name goes to
    // onUserScreenClick.
    val isNewAlbumDialogShown = remember { derivedStateOf { state.value.isNewAlbumDialogShown } }
    NewAlbumDialog(
        isDialogShown = isNewAlbumDialogShown,
        onSubmit = onUserScreenClick,
        onDismiss = onEvent
    )
}
