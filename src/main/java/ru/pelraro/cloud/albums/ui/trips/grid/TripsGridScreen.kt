/*
 * Renders the trips grid screen and routes view-model output into it. TripsGridScreen collects the
 * view state with lifecycle awareness and listens for one-off events, then passes the State
 * object, a shared SnackbarHostState and callbacks to TripsGridScreenContent. That content builds
 * a Scaffold with a back-button toolbar, a snackbar host and a body. The body reads trips and the
 * loading flag through derived state and shows either an empty-state screen with a retry action or
 * the grid. Events and the Scaffold use the same host, so event snackbars appear on this screen.
 */
package ru.pelraro.cloud.albums.ui.trips.grid

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Scaffold
import androidx.compose.material.Snackbar
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Text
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
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.toolbar.CloudToolbar
import app.cloud.colors.LocalCloudColors
import ru.pelraro.cloud.uikit.compose.theme.textstyles.LocalCloudTextStyles
import strings.StringResources
import androidx.compose.ui.res.stringResource
import emptystate.ByteErrorScreen
import ru.pelraro.cloud.albums.ui.common.SnackbarIcon
import ru.pelraro.cloud.albums.ui.common.SnackbarMessage
import ru.pelraro.cloud.albums.ui.common.showEncodedSnackbar
import ru.pelraro.cloud.uikit.cloudui.compose.components.CloudNavbarButtonWithIcon
import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.VkUiIcons
import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.outlined.ArrowLeft20

@Composable
fun TripsGridScreen(
    viewModel: TripsGridViewModel,
    modifier: Modifier = Modifier,
    onTripClick: (String) -> Unit = {},
    onBackClick: () -> Unit = {},
) {
    // The State object is passed down without reading its value here, so this function does not
    // recompose on every state change; only the body that reads it does.
    val state = viewModel.viewState.collectAsStateWithLifecycle()
    // Remembered so the host survives recomposition; a new host each time would drop the snackbar
    // currently showing.
    val snackbarHostState = remember { SnackbarHostState() }
    // Captured for getString inside the effect, because stringResource is composable and cannot be
    // called from the coroutine.
    val context = LocalContext.current

    // Shows a snackbar for each one-off event from the view model.
    LaunchedEffect(Unit) {
        // Keyed on Unit, so collection starts once when the screen enters composition and is
        // cancelled when it leaves.
        viewModel.events.collect { event ->
            when (event) {
                is TripsGridEvent.TripAlbumDeleted -> {
                    val message = context.getString(StringResources.trip_album_deleted)
                    snackbarHostState.showEncodedSnackbar(
                        SnackbarMessage(text = message, icon = SnackbarIcon.CHECK),
                    )
                }
            }
        }
    }

    TripsGridScreenContent(
        modifier = modifier,
        state = state,
        snackbarHostState = snackbarHostState,
        onTripClick = onTripClick,
        onBackClick = onBackClick,
        onRetry = remember(viewModel) { viewModel::refreshTrips },
    )
}

/**
 * Has no view model, so it can be driven by any State, for example a fixed one; without a host
 * argument it remembers its own.
 */
@Composable
fun TripsGridScreenContent(
    modifier: Modifier = Modifier,
    state: State<ViewState>,
    snackbarHostState: SnackbarHostState = remember { SnackbarHostState() },
    onTripClick: (String) -> Unit = {},
    onBackClick: () -> Unit = {},
    onRetry: () -> Unit = {},
) {
    // Background comes before safeDrawingPadding, so the colour also fills the inset area behind
    // the system bars.
    Scaffold(
        modifier = modifier
            .background(LocalCloudColors.current.background.primary)
            .safeDrawingPadding()
            .testTag("trips_grid_screen"),
        topBar = {
            TripsGridToolbar(onBackClick = onBackClick)
        },
        snackbarHost = {
            SnackbarHost(
                hostState = snackbarHostState,
                snackbar = { snackbarData -> Snackbar(snackbarData) },
            )
        },
        content = { paddingValues ->
            TripsGridBody(
                state = state,
                paddingValues = paddingValues,
                onTripClick = onTripClick,
                onRetry = onRetry,
            )
        },
    )
}

@Composable
private fun TripsGridToolbar(onBackClick: () -> Unit) {
    // Lays out the back button, an 8dp gap and the title, padded by 8dp on each side and
    // vertically centred in the row.
    CloudToolbar(
        content1 = {
            CloudNavbarButtonWithIcon(
                modifier = Modifier.testTag("album_toolbar_back_button"),
                icon = VkUiIcons.Outlined.ArrowLeft20,
                onClick = onBackClick,
            )
            Spacer(Modifier.width(8.dp))
            Text(
                text = stringResource(StringResources.trips_title),
                style = LocalCloudTextStyles.current.title,
                modifier = Modifier
                    .padding(horizontal = 8.dp)
                    .align(Alignment.CenterVertically),
            )
        },
    )
}

@Composable
private fun TripsGridBody(
    state: State<ViewState>,
    paddingValues: PaddingValues,
    onTripClick: (String) -> Unit,
    onRetry: () -> Unit,
) {
    // derivedStateOf makes each value recompose readers only when that field changes, not on any
    // change to ViewState.
    val trips by remember { derivedStateOf { state.value.trips } }
    val isLoading by remember { derivedStateOf { state.value.isLoading } }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(paddingValues)
            .background(LocalCloudColors.current.background.primary),
    ) {
        // With isLoading true and no trips, the grid shows placeholders; with isLoading false and
        // no trips, the empty screen shows; with three loaded trips, the grid shows three.
        if (!isLoading && trips.isEmpty()) {
            // The empty screen's action calls onRetry, which from TripsGridScreen is the view
            // model's refreshTrips.
            ByteErrorScreen(
                Modifier.windowInsetsPadding(WindowInsets.statusBars),
                stringResource(StringResources.trips_empty_title),
                stringResource(StringResources.trips_empty_description),
                stringResource(StringResources.trips_empty_action),
                onRetry,
            )
        } else {
            // Placeholders are shown exactly while isLoading is true, whether or not earlier trips
            // are present.
            TripsGrid(
                trips = trips,
                showPlaceholder = isLoading,
                onTripClick = onTripClick,
            )
        }
    }
}
