/*
 * Builds the album objects grid screen. ObjectsGridScreen reads viewState from the view model with
 * lifecycle awareness and passes the resulting State to ObjectsGridScreenContent. In parallel,
 * ObjectsGridEffects collects the model's effects into the snackbar host of the same
 * ScaffoldState. The content draws a Scaffold with a back button, a search button, an
 * AlbumSnackbar host and an AlbumGrid fed by objects and isLoading. The default callbacks do
 * nothing, so the content can be called with only a state.
 */
package ru.pelraro.cloud.albums.ui.objects.grid

import app.cloud.colors.LocalCloudColors
import app.toolbar.CloudToolbar
import app.branetix.icons.Search20
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.material.ScaffoldState
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import albumgrid.AlbumGridEvent
import ru.pelraro.cloud.uikit.cloudui.compose.components.CloudNavbarButtonWithIcon
import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.VkUiIcons
import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.outlined.ArrowLeft20
import team.vk.cloud.albums.api.domain.model.AlbumModel
import team.vk.cloud.albums.ui.AlbumGrid
import kotlinx.coroutines.flow.Flow
import ru.pelraro.cloud.albums.ui.common.AlbumSnackbar

/**
 * These are the content's no-op defaults: the primary one is for back clicks and the secondary one
 * is for search clicks.
 */
private fun noOpPrimaryAction() = Unit
private fun noOpSecondaryAction() = Unit

@Composable
fun ObjectsGridScreen(
    model: ObjectsGridViewModel = hiltViewModel(),
    onAlbumClick: (AlbumModel) -> Unit = ::ignoreAlbumSelection,
    onActionClick: () -> Unit = ::noOpScreenSecondaryAction,
    onBackClick: () -> Unit = ::noOpScreenPrimaryAction
) {

    // One ScaffoldState is shared by the effects collector and the content, so snackbars triggered
    // by effects appear in this screen's Scaffold.
    val scaffoldState: ScaffoldState = rememberScaffoldState()
    // Collection pauses while the lifecycle is below STARTED. The State object itself is passed
    // down, so its value is read inside the content rather than here.
    val state = model.viewState.collectAsStateWithLifecycle()

    ObjectsGridEffects(
        effects = model.effects,
        snackbarHostState = scaffoldState.snackbarHostState,
    )

    ObjectsGridScreenContent(
        state = state,
        scaffoldState = scaffoldState,
        onAlbumClick = onAlbumClick,
        onActionClick = onActionClick,
        onBackClick = onBackClick,
    )
}

/**
 * These are the screen-level no-op defaults, so a caller can supply only the callbacks it needs.
 */
private fun ignoreAlbumSelection(album: AlbumModel) = Unit

private fun noOpScreenPrimaryAction() = Unit

private fun noOpScreenSecondaryAction() = Unit

@Composable
fun ObjectsGridScreenContent(
    state: State<ViewState>,
    scaffoldState: ScaffoldState = rememberScaffoldState(),
    onAlbumClick: (AlbumModel) -> Unit = ::ignoreAlbumSelectionDefault,
    onActionClick: () -> Unit = ::noOpSecondaryAction,
    onBackClick: () -> Unit = ::noOpPrimaryAction
) {
    // safeDrawingPadding keeps the toolbar and grid clear of system bars and cutouts. The test
    // tags let UI tests find the screen and its back button.
    Scaffold(
        modifier = Modifier
            .background(LocalCloudColors.current.background.primary)
            .safeDrawingPadding()
            .testTag("objects_grid_screen"),
        scaffoldState = scaffoldState,
        topBar = {
            CloudToolbar(
                content1 = {
                    CloudNavbarButtonWithIcon(
                        modifier = Modifier.testTag("objects_grid_screen_toolbar_back"),
                        icon = VkUiIcons.Outlined.ArrowLeft20,
                        onClick = onBackClick,
                    )
                },
                content2 = {
                    CloudNavbarButtonWithIcon(
                        icon = VkUiIcons.Outlined.Search20,
                        onClick = onActionClick,
                    )
                }
            )
        },
        snackbarHost = {
            SnackbarHost(
                hostState = scaffoldState.snackbarHostState,
                snackbar = { snackbarData ->
                    AlbumSnackbar(data = snackbarData)
                }
            )
        },
        content = { paddingValues ->
            Box(
                modifier = Modifier
                    .background(LocalCloudColors.current.background.primary)
                    .fillMaxSize()
                    .padding(paddingValues),
            ) {
                // Read the view state through derived states so the grid only recomposes on their changes
                val objects by remember { derivedStateOf { state.value.objects } }
                val isLoading by remember { derivedStateOf { state.value.isLoading } }
                AlbumGrid(
                    modifier = Modifier
                        .padding(16.dp, 16.dp, 16.dp)
                        .testTag("objects_grid"),
                    albums = objects,
                    isLoading = isLoading,
                    onEvent = { event ->
                        when (event) {
                            is AlbumGridEvent.Click -> onAlbumClick(event.album)
                            else -> Unit
                        }
                    }
                )
            }
        },
    )
}

/**
 * This has a separate name from ignoreAlbumSelection but is also a no-op, and it is the content's
 * default for onAlbumClick.
 */
private fun ignoreAlbumSelectionDefault(album: AlbumModel) = Unit

@Composable
fun ObjectsGridEffects(
    effects: Flow<ObjectsGridEffect>,
    snackbarHostState: SnackbarHostState,
) {
    val context = LocalContext.current
    // The Unit key means collection starts once when this composable enters composition and is
    // cancelled when it leaves. A different effects flow or host state passed on a later
    // recomposition does not restart it.
    LaunchedEffect(Unit) {
        // collect suspends for as long as the effect runs, handing every emitted effect to a
        // single collector built with the context captured at launch.
        effects.collect(
            ObjectsGridEffectCollector(
                snackbarHostState = snackbarHostState,
                context = context
            )
        )
    }
}
