/*
 * Renders a cleanup media picker: a toolbar with selection and sort controls, a grid of media
 * files, and a bottom bar with a cleanup button, all drawn from PickerViewModel's view state. User
 * input goes one way, as PickerAction events passed to the view model's eventHandler. Results come
 * back through the view model's effects flow, which ContentPickerCleanupEffects collects to launch
 * a trash request, open the success screen or leave the picker. The trash request's callbacks send
 * their results back to the view model as more actions. The sort sheet's visibility is kept in
 * local composable state: a sort click sets it alongside an OpenSort action, and it is cleared
 * only once the sheet has hidden.
 */
package team.vk.cloud.garrerel.ui.main.screen.parent

import android.net.Uri
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import app.cleanup.trash.rememberTrashRequestLauncher
import app.toolbar.CloudToolbar
import app.toolbar.toolbarButton
import app.branetix.icons.Sort20
import cleanup.bottombar.bottomBar
import cleanup.routes.Picker as PickerRoute
import cleanup.routes.SuccessCleanup as SuccessCleanupRoute
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.uikit.cloudui.compose.components.CloudNavbarButtonWithBadge
import ru.pelraro.cloud.uikit.cloudui.compose.components.CloudNavbarButtonWithIcon
import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.VkUiIcons
import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.outlined.ArrowLeft20
import strings.CleanupStrings
import team.vk.cloud.garrerel.entity.PickerSortOption
import team.vk.cloud.garrerel.ui.main.presentation.CleanupOutcome
import team.vk.cloud.garrerel.ui.main.presentation.PickerAction
import team.vk.cloud.garrerel.ui.main.presentation.PickerState
import team.vk.cloud.garrerel.ui.main.presentation.PickerViewModel
import team.vk.cloud.garrerel.ui.main.screen.child.content.picker.PickerSortBottomSheet
import team.vk.cloud.garrerel.ui.main.screen.child.content.picker.MediaGrid
import ru.pelraro.cloud.uikit.compose.theme.textstyles.LocalCloudTextStyles

/**
 * The full picker: requestCode is handed unchanged to the trash request launcher, and
 * showSortButton only decides whether the toolbar draws the sort button.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PickerScreen(
    navController: NavController,
    viewModel: PickerViewModel = hiltViewModel(),
    requestCode: Int,
    showSortButton: Boolean,
) {
    // The state is collected with the lifecycle, so updates are gathered only while the screen's
    // lifecycle is at least started.
    val uiState by viewModel.viewState.collectAsStateWithLifecycle()
    val coroutineScope = rememberCoroutineScope()
    // Skipping the partially expanded state makes the sheet open straight to full height and close
    // straight to hidden.
    val sortSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // This flag, not the sheet state, decides whether the sheet is in composition. It starts
    // false, so the sheet is absent until the sort button is pressed.
    var isSortSheetVisible by remember { mutableStateOf(false) }

    // Removes the sheet from composition only after the hide animation has finished.
    fun hideSortBottomSheet() {
        // invokeOnCompletion also runs when the hide coroutine is cancelled. The isVisible check
        // keeps the sheet composed if the hide was interrupted and the sheet is still on screen.
        coroutineScope.launch { sortSheetState.hide() }.invokeOnCompletion {
            if (!sortSheetState.isVisible) {
                isSortSheetVisible = false
            }
        }
    }

    if (isSortSheetVisible) {
        // The arguments are, in order, the sheet state, the current sort option, the pick callback
        // and the dismiss callback. Picking an option sends it to the view model and then closes
        // the sheet the same way a dismiss does.
        PickerSortBottomSheet(
            sortSheetState,
            uiState.selectedSortOption,
            { option ->
                viewModel.eventHandler(PickerAction.SelectSortOption(option))
                hideSortBottomSheet()
            },
            ::hideSortBottomSheet,
        )
    }

    // The Scaffold fills the screen inside the safe drawing insets, and its colours are left
    // unspecified rather than set here. The string test tags let UI tests find the root, the
    // toolbar and the toolbar's buttons.
    Scaffold(
        modifier = Modifier
            .fillMaxSize()
            .safeDrawingPadding()
            .testTag("CleanupPickerTestTags.ROOT"),
        topBar = {
            PickerToolbar(
                state = uiState,
                showSortButton = showSortButton,
                onBackClick = navController::navigateUp,
                onResetClick = { viewModel.eventHandler(PickerAction.ResetSelection) },
                onSelectAllClick = { viewModel.eventHandler(PickerAction.SelectAll) },
                onSortClick = {
                    viewModel.eventHandler(PickerAction.OpenSort)
                    isSortSheetVisible = true
                },
            )
        },
        bottomBar = {
            bottomBar(
                storageText = uiState.canBeCleanedBlock.canBeCleanedCount,
                subTitle = uiState.canBeCleanedBlock.canBeCleanedSpaceInBytes,
                buttonIsVisible = uiState.selectedKeys.isNotEmpty()
            ) {
                // The cleanup button shows only while something is selected.
                viewModel.eventHandler(PickerAction.CleanupRequest)
            }
        },
        backgroundColor = Color.Unspecified,
        contentColor = Color.Unspecified,
    ) { contentPadding ->
        val outcomes = viewModel.effects
        // Placed in the content lambda, so effect collection and the trash launcher exist for as
        // long as the picker's content is composed.
        ContentPickerCleanupEffects(
            outcomes = outcomes,
            onRejected = { throwable, length -> viewModel.eventHandler(PickerAction.CleanupRejected(throwable, length)) },
            onFailed = { viewModel.eventHandler(PickerAction.CleanupFailed) },
            onDenied = { viewModel.eventHandler(PickerAction.CleanupDenied) },
            onSuccess = { deletedUris -> viewModel.eventHandler(PickerAction.CleanupSuccess(deletedUris)) },
            navController = navController,
            requestCode = requestCode,
        )

        // The grid receives the Scaffold's content padding so it is laid out between the toolbar
        // and the bottom bar. A tap reports the file to the view model, which owns the selection.
        MediaGrid(
            mediaFiles = uiState.allMediaFiles,
            selectedKeys = uiState.selectedKeys,
            selectedSortOption = uiState.selectedSortOption,
            onMediaClick = { file -> viewModel.eventHandler(PickerAction.MediaClick(file)) },
            modifier = Modifier.Companion.padding(contentPadding),
        )
    }
}

/**
 * The picker with the host's colour settings: the accent colour and the dynamic colour flag are not
 * read by the picker, and the sort button stays hidden.
 */
@Composable
fun PickerScreen(
    navController: NavController,
    accentColor: Int,
    isDynamicColor: Boolean,
) {
    // The view model comes from the hiltViewModel default. The request code is fixed at 0, and the
    // sort button is hidden.
    PickerScreen(
        navController = navController,
        requestCode = 0,
        showSortButton = false,
    )
}

@Composable
private fun PickerToolbar(
    state: PickerState,
    showSortButton: Boolean,
    onBackClick: () -> Unit,
    onResetClick: () -> Unit,
    onSelectAllClick: () -> Unit,
    onSortClick: () -> Unit,
) {
    // True whenever at least one item is selected, including when every item is. Example: with 3
    // of 10 selected, or 10 of 10, the button reads reset. With 0 selected, it reads select all.
    val isPartialSelection = state.selectedKeys.isNotEmpty()

    CloudToolbar(
        modifier = Modifier.testTag("CleanupPickerTestTags.TOOLBAR"),
        color = Color.Unspecified,
        content1 = {
            CloudNavbarButtonWithIcon(
                modifier = Modifier.Companion.testTag("CleanupPickerTestTags.TOOLBAR_BACK_BUTTON"),
                icon = VkUiIcons.Outlined.ArrowLeft20,
                onClick = onBackClick,
            )
            Spacer(modifier = Modifier.width(8.dp))
            Text(
                text = stringResource(id = CleanupStrings.nc_cleanup_picker_selection_toolbar, state.selectedKeys.size, state.totalCount),
                modifier = Modifier.Companion
                    .padding(horizontal = 8.dp)
                    .align(Alignment.Companion.CenterVertically)
                    .testTag("CleanupPickerTestTags.TOOLBAR_TEXT"),
                textAlign = TextAlign.Center,
                style = LocalCloudTextStyles.current.title,
            )
        },
        content2 = {
            toolbarButton(
                modifier = Modifier.Companion.testTag("CleanupPickerTestTags.TOOLBAR_SELECTION_BUTTON"),
                textResId = if (isPartialSelection) CleanupStrings.nc_cleanup_picker_action_reset_selection else CleanupStrings.nc_cleanup_picker_action_select_all,
                onClick = {
                    if (isPartialSelection) {
                        onResetClick()
                    } else {
                        onSelectAllClick()
                    }
                }
            )

            if (showSortButton) {
                Spacer(modifier = Modifier.width(4.dp))
                CloudNavbarButtonWithBadge(
                    modifier = Modifier.Companion.testTag("CleanupPickerTestTags.TOOLBAR_SORT_BUTTON"),
                    icon = VkUiIcons.Outlined.Sort20,
                    selected = state.selectedSortOption != PickerSortOption.NEW_FIRST,
                    onClick = onSortClick,
                )
            }
        }
    )
}

@Composable
private fun ContentPickerCleanupEffects(
    outcomes: Flow<CleanupOutcome>,
    onRejected: (Throwable, Int) -> Unit,
    onFailed: () -> Unit,
    onDenied: () -> Unit,
    onSuccess: (List<Uri>) -> Unit,
    navController: NavController,
    requestCode: Int,
) {
    // The launcher sends each result of the trash request to exactly one of the four callbacks.
    // PickerScreen wires these to CleanupRejected, CleanupFailed, CleanupDenied and CleanupSuccess
    // actions.
    val deleteRequestLauncher = rememberTrashRequestLauncher(
        requestCode = requestCode,
        onRejected = onRejected,
        onFailed = onFailed,
        onDenied = onDenied,
        onSuccess = onSuccess,
    )

    // Keyed on Unit, collection starts once when this composable enters composition and does not
    // restart on recomposition. The outcomes flow and navController captured first stay in use.
    LaunchedEffect(Unit) {
        outcomes.collect { outcome ->
            when (outcome) {
                // A None outcome simply leaves the picker by navigating up.
                CleanupOutcome.CleanupOutcomeNone -> navController.navigateUp()
                is CleanupOutcome.CleanupSuccess -> withContext(Dispatchers.Main.immediate) {
                    val route = SuccessCleanupRoute.buildRoute(
                        outcome.clearedSpaceInBytes ?: 0L,
                        outcome.clearedVideosCount,
                        outcome.clearedImagesCount
                    )

                    navController.navigate(route) {
                        if (outcome.shouldRemovePickerFromBackStack) {
                            // With inclusive popping, the picker itself is also removed, so going
                            // back from the success screen skips past the picker.
                            popUpTo(PickerRoute.route) {
                                inclusive = true
                            }
                        }
                    }
                }

                is CleanupOutcome.Cleanup -> deleteRequestLauncher.invoke(outcome.uris)
            }
        }
    }
}
