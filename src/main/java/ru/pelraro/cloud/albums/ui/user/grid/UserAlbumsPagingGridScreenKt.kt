/*
 * Renders the user's album grid screen. The first composable gathers view-model state, the paged
 * albums and one-off effects, then hands them to a second composable that has no view model and
 * builds the scaffold with toolbar, snackbar host, grid and new-album dialog. Grid and dialog
 * events go back to the view model through sendEvent, while album clicks, errors and back presses
 * go to the caller's callbacks. One ScaffoldState is shared by the effect collector and the
 * snackbar host, so snackbars triggered by effects appear in this screen's host. The showHeader
 * flag turns on both the toolbar title and the grid's create action.
 */
package ru.pelraro.cloud.albums.ui.user.grid

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Scaffold
import androidx.compose.material.ScaffoldState
import androidx.compose.material.SnackbarHost
import androidx.compose.material.Text
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import app.cloud.colors.LocalCloudColors
import albumgrid.AlbumGridEvent
import resources.StringResources
import ru.pelraro.cloud.albums.ui.common.SnackbarIcon
import ru.pelraro.cloud.albums.ui.common.SnackbarMessage
import ru.pelraro.cloud.albums.ui.common.album.AlbumPagingGrid
import ru.pelraro.cloud.albums.ui.common.showEncodedSnackbar
import ru.pelraro.cloud.uikit.cloudui.compose.components.CloudNavbarButtonWithIcon
import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.VkUiIcons
import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.outlined.ArrowLeft20
import team.vk.cloud.albums.api.domain.model.AlbumModel
import ru.pelraro.cloud.uikit.compose.theme.textstyles.LocalCloudTextStyles
import app.toolbar.CloudToolbar

/**
 * The default model comes from viewModel(), so recompositions under the same ViewModelStoreOwner
 * get the same instance.
 */
@Composable
fun UserAlbumsPagingScreen(
    model: UserAlbumsGridViewModel = viewModel(),
    showHeader: Boolean = false,
    onAlbumClick: (AlbumModel) -> Unit = {},
    onError: (String) -> Unit = {},
    onBackClick: () -> Unit = {}
) {
    // The State object itself, not its value, is passed down, so the flag is read inside the
    // content composable.
    val state = model.state.collectAsStateWithLifecycle()
    // This same state is passed to the content, so the snackbar host there is the one the effect
    // collector writes to.
    val scaffoldState = rememberScaffoldState()
    val context = LocalContext.current
    // Shows a confirmation snackbar for each one-off effect of the view model
    LaunchedEffect(Unit) {
        // The effect is keyed on Unit, so recomposition does not restart this collection.
        model.effects.collect { effect ->
            when (effect) {
                is UserAlbumsGridEffect.AlbumDeleted -> {
                    // The text is resolved through the context because this code runs in a
                    // coroutine, outside composable scope, where stringResource cannot be called.
                    val message = context.getString(StringResources.albumDeleted)
                    showEncodedSnackbar(
                        hostState = scaffoldState.snackbarHostState,
                        data = SnackbarMessage(text = message, icon = SnackbarIcon.CHECK)
                    )
                }
            }
        }
    }

    // The paged albums are collected here, so the content composable takes only LazyPagingItems
    // and never touches the view model.
    val items = model.pagingData.collectAsLazyPagingItems()

    UserAlbumsPagingScreenContent(
        state = state,
        pagingItems = items,
        scaffoldState = scaffoldState,
        showHeader = showHeader,
        onEvent = model::sendEvent,
        onAlbumSelected = onAlbumClick,
        onError = onError,
        onBackClick = onBackClick
    )
}

/**
 * Everything arrives as parameters, and the scaffold state and callbacks have defaults, so this
 * can be driven by any State and paging items.
 */
@Composable
fun UserAlbumsPagingScreenContent(
    state: State<ViewState>,
    pagingItems: LazyPagingItems<AlbumModel>,
    scaffoldState: ScaffoldState = rememberScaffoldState(),
    showHeader: Boolean = false,
    onEvent: (UserAlbumsGridEvent) -> Unit = {},
    onAlbumSelected: (AlbumModel) -> Unit = {},
    onError: (String) -> Unit = {},
    onBackClick: () -> Unit = {}
) {

    // The background and safe-drawing insets are applied to the whole scaffold, so the toolbar,
    // snackbars and content all sit inside the system bars.
    Scaffold(
        modifier = Modifier
            .background(LocalCloudColors.current.background.primary)
            .safeDrawingPadding(),
        scaffoldState = scaffoldState,
        topBar = {
            CloudToolbar(
                content1 = {
                    CloudNavbarButtonWithIcon(
                        modifier = Modifier.testTag("album_toolbar_back_button"),
                        icon = VkUiIcons.Outlined.ArrowLeft20,
                        onClick = { onBackClick() }
                    )
                    if (showHeader) {
                        // The spacer and title are added only when showHeader is true. Otherwise
                        // the toolbar shows only the back button.
                        Spacer(modifier = Modifier.width(8.dp))
                        Text(
                            modifier = Modifier
                                .padding(horizontal = 8.dp)
                                .align(Alignment.CenterVertically),
                            text = stringResource(StringResources.userAlbumsTitle),
                            style = LocalCloudTextStyles.current.title,
                        )
                    }
                }
            )
        },
        snackbarHost = {
            SnackbarHost(
                hostState = scaffoldState.snackbarHostState,
                snackbar = {
                    UserAlbumsPagingGridSingletons.pagingSnackbar(it)
                }
            )
        },
        content = { paddingValues ->
            Box(
                modifier = Modifier
                    .background(LocalCloudColors.current.background.primary)
                    .fillMaxWidth()
                    .padding(paddingValues)
                    .testTag("UserAlbumsScreenContent"),
                contentAlignment = Alignment.Center
            ) {
                // The grid gets the scaffold's padding through the enclosing Box, plus its own
                // 16dp on the start, end and top.
                AlbumPagingGrid(
                    modifier = Modifier
                        .padding(start = 16.dp, end = 16.dp, top = 16.dp)
                        .testTag("user_albums_grid"),
                    pagingItems = pagingItems,
                    spacerHeight = 16.dp,
                    onCreateClick = if (showHeader) {
                        { onEvent(UserAlbumsGridEvent.ShowNewAlbumDialog) }
                    } else {
                        // Without a header, null is passed instead of a lambda, so no create event
                        // can reach the view model from the grid.
                        null
                    },
                    onItemClick = {
                        if (it is AlbumGridEvent.Click) {
                            // Only Click events are forwarded. Any other AlbumGridEvent is ignored
                            // here.
                            onAlbumSelected(it.album)
                        }
                    }
                )
            }
            val showFirstAlbumState = remember {
                // remember has no keys and keeps one derived state for the life of this
                // composition. It stays correct because the same State object is passed in on
                // every recomposition.
                derivedStateOf {
                    // Only changes to this boolean invalidate readers of the derived state. Other
                    // ViewState changes do not.
                    state.value.isNewAlbumDialogShown
                }
            }

            NewAlbumDialog(
                isDialogShown = showFirstAlbumState,
                onSubmit = onError,
                onDismiss = onEvent
            )
        }
    )
}
