/*
 * Shows the cleanup picker screen as a navigation destination that sits inside the "cleanup_flow"
 * back stack entry. The picker view model is built from the flow view model's UI state, and both
 * states feed the screen. One effect passes picker events on to the flow view model or to the
 * onboarding callback. A second effect watches the picker state and leaves the screen when that
 * state calls for it.
 */
package team.vk.cloud.cleanup.impl.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import team.vk.cloud.cleanup.impl.components.rememberDebouncedClick
import team.vk.cloud.cleanup.impl.flow.Event
import team.vk.cloud.cleanup.impl.flow.CleanupFlowViewModel
import team.vk.cloud.cleanup.impl.picker.CleanupPickerContract.CloseTarget
import team.vk.cloud.cleanup.impl.picker.CleanupPickerEffect
import team.vk.cloud.cleanup.impl.picker.CleanupPickerScreen
import team.vk.cloud.cleanup.impl.picker.CleanupPickerState
import team.vk.cloud.cleanup.impl.picker.CleanupPickerViewModel

@Composable
private fun CleanupPickerEffect(
    pickerViewModel: CleanupPickerViewModel,
    flowViewModel: CleanupFlowViewModel,
    source: String,
    onOpenOnboarding: () -> Unit,
) {
    // The keys restart the collection if any input changes. The caller's source is added to each
    // delete request here because the picker effect carries only the files and type.
    LaunchedEffect(pickerViewModel, flowViewModel, source, onOpenOnboarding) {
        pickerViewModel.events.collect { effect ->
            when (effect) {
                CleanupPickerEffect.OpenOnboarding -> onOpenOnboarding()

                is CleanupPickerEffect.DeleteRequested -> flowViewModel.onEvent(
                    Event.DeleteRequested(
                        files = effect.files,
                        type = effect.type,
                        source = source,
                    )
                )
            }
        }
    }
}

@Composable
private fun CleanupPickerNavigationEffect(
    state: CleanupPickerState,
    navController: NavHostController,
) {
    // This reruns whenever the state value changes by equality, so an unchanged Close state does
    // not navigate twice.
    LaunchedEffect(state) {
        when (state) {
            is CleanupPickerState.Close -> when (state.target) {
                CloseTarget.PREVIOUS_SCREEN -> navController.navigateUp()
                // Popping with inclusive true removes the flow entry itself, so the whole cleanup
                // flow is left, not just the picker.
                CloseTarget.CLEANUP_FLOW -> navController.popBackStack(
                    route = "cleanup_flow",
                    inclusive = true,
                )
            }

            CleanupPickerState.SnapshotError -> navController.exitPicker()
            // These states render normally and need no navigation.
            CleanupPickerState.Loading,
            is CleanupPickerState.Content,
                -> Unit
        }
    }
}

public fun NavGraphBuilder.cleanupPickerDestination(
    navController: NavHostController,
    source: String,
    onOpenOnboarding: () -> Unit,
) {
    // The type and source are required path segments, while snapshotId is an optional query
    // argument that is null when absent.
    composable(
        route = "picker/{type}/{source}?snapshotId={snapshotId}",
        arguments = listOf(
            navArgument("type") { type = NavType.StringType },
            navArgument("source") { type = NavType.StringType },
            navArgument("snapshotId") {
                type = NavType.StringType
                nullable = true
                defaultValue = null
            },
        ),
    ) { navBackStackEntry ->
        val flowEntry = remember(navBackStackEntry) {
            // getBackStackEntry throws if "cleanup_flow" is not on the back stack, so the picker
            // must be reached from inside that flow. Keying remember on the picker entry avoids
            // repeating the lookup on every recomposition.
            navController.getBackStackEntry("cleanup_flow")
        }
        // The flow view model is scoped to the flow entry, so it outlives the picker.
        val flowViewModel = hiltViewModel<CleanupFlowViewModel>(flowEntry)
        // The assisted factory hands the flow's uiState flow to the picker view model when the
        // picker entry first creates it.
        val pickerViewModel: CleanupPickerViewModel = hiltViewModel(
            viewModelStoreOwner = navBackStackEntry,
            creationCallback = { factory: CleanupPickerViewModel.Factory ->
                factory.create(flowState = flowViewModel.uiState)
            },
        )
        // Collection pauses while the lifecycle is below STARTED.
        val state by pickerViewModel.state.collectAsStateWithLifecycle()
        val flowUiState by flowViewModel.uiState.collectAsStateWithLifecycle()

        CleanupPickerNavigationEffect(state, navController)
        CleanupPickerEffect(
            pickerViewModel = pickerViewModel,
            flowViewModel = flowViewModel,
            source = source,
            onOpenOnboarding = onOpenOnboarding,
        )

        CleanupPickerScreen(
            state = state,
            isOnboardingLinkVisible = flowUiState.isOnboardingLinkVisible,
            isBusy = flowUiState.isBusy,
            onBack = rememberDebouncedClick { navController.navigateUp() },
            onEvent = pickerViewModel::handleEvent,
        )
    }
}
