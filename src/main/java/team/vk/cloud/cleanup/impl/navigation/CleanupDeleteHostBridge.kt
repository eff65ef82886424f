/*
 * Connects the cleanup flow's shared view model to the composable delete host and turns the view
 * model's one-shot effects into navigation. The bridge finds the "cleanup_flow" graph entry from
 * the current back stack entry, scopes the view model to it and starts collecting effects. On
 * Android R and later it feeds the deletion state and progress into CleanupDeleteHost and sends
 * that host's callbacks back as events. Picker outcomes are written into the hub entry's
 * savedStateHandle before the flow graph is popped.
 */
package team.vk.cloud.cleanup.impl.navigation

import android.os.Build
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.NavHostController
import team.vk.cloud.cleanup.impl.delete.CleanupDeleteContract.DeleteError
import team.vk.cloud.cleanup.impl.delete.CleanupDeleteHost
import team.vk.cloud.cleanup.impl.flow.Event
import team.vk.cloud.cleanup.impl.flow.CleanupFlowViewModel
import team.vk.cloud.cleanup.impl.flow.Effect
import team.vk.cloud.cleanup.impl.snapshot.CleanupMediaType

/**
 * Renders nothing when the entry is null or sits outside the "cleanup_flow" graph.
 */
@Composable
internal fun CleanupDeleteHostBridge(
    navController: NavHostController,
    backStackEntry: NavBackStackEntry?
) {
    // The flow-scoped entry is only available while the cleanup flow graph is on the back stack.
    val flowEntry = remember(backStackEntry) {
        // The hierarchy check comes first because getBackStackEntry throws when the route is not
        // on the back stack. Remembering on backStackEntry repeats the lookup only when the entry
        // changes.
        backStackEntry
            ?.takeIf { entry -> entry.destination.hierarchy.any { it.route == "cleanup_flow" } }
            ?.let { navController.getBackStackEntry("cleanup_flow") }
    } ?: return

    // A new flow graph instance discards everything below, so the view model lookup and the effect
    // collector restart for it.
    key(flowEntry) {
        // Scoped to the flow graph entry, so this instance lives as long as that graph stays on
        // the back stack.
        val cleanupFlowViewModel: CleanupFlowViewModel = hiltViewModel(flowEntry)
        CleanupFlowNavigationEffect(
            viewModel = cleanupFlowViewModel,
            navController = navController
        )

        // Below Android R no delete host is composed, but the navigation effect above still runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val uiState by cleanupFlowViewModel.uiState.collectAsStateWithLifecycle()

            CleanupDeleteHost(
                deleteState = uiState.deletion,
                deleteCommand = cleanupFlowViewModel.deleteProgress,
                onTrashRequestCompleted = { accepted ->
                    cleanupFlowViewModel.onEvent(Event.TrashRequestCompleted(accepted))
                },
                onTrashRequestFailed = { throwable ->
                    cleanupFlowViewModel.onEvent(Event.TrashRequestFailed(throwable))
                },
                onConfirmationAccepted = {
                    cleanupFlowViewModel.onEvent(Event.ConfirmationAccepted)
                },
                onConfirmationDismissed = {
                    cleanupFlowViewModel.onEvent(Event.ConfirmationDismissed)
                }
            )
        }
    }
}

@Composable
private fun CleanupFlowNavigationEffect(
    viewModel: CleanupFlowViewModel,
    navController: NavHostController
) {
    // Collection restarts if either key changes and stops when this leaves composition.
    LaunchedEffect(viewModel, navController) {
        viewModel.effects.collect { effect ->
            when (effect) {
                is Effect.NavigateToSuccess -> {
                    // Popping "cleanup_flow" inclusively removes the whole flow, so Back from the
                    // success screen does not return into it.
                    navController.navigate(CleanupNavigationRoutes.buildSuccessRoute(effect.freedBytes)) {
                        popUpTo("cleanup_flow") { inclusive = true }
                    }
                }

                is Effect.OpenPicker -> {
                    // The "cleanup_review" source tells notifyPickerError to pop just the picker,
                    // not the whole flow.
                    navController.navigate(CleanupNavigationRoutes.buildPickerRoute(effect.type, "cleanup_review", effect.snapshotId))
                }

                is Effect.ReturnToHubAfterPickerDelete -> {
                    notifyPickerSuccess(navController, effect.movedCount, effect.freedBytes)
                }

                is Effect.LeavePicker -> {
                    notifyPickerError(navController, effect.error, effect.errorName)
                }
            }
        }
    }
}

private fun notifyPickerError(navController: NavHostController, error: DeleteError, errorName: String) {
    val backEntry = navController.currentBackStackEntry ?: return
    // Any effect that arrives while another screen is on top is ignored.
    if (backEntry.destination.route != "picker/{type}/{source}?snapshotId={snapshotId}") return

    val source = backEntry.arguments?.getString("source")
    // A picker opened from the hub reports the error to the hub and leaves the whole flow. Any
    // other source only pops the picker.
    if (source == "cleanup_hub") {
        // runCatching turns a missing hub entry into null, so the result is dropped without a
        // crash.
        val hubEntry = navController.runCatching { getBackStackEntry("hub") }.getOrNull()
        hubEntry?.savedStateHandle?.set("pickerResult", CleanupPickerResult.Error(error, errorName))
        navController.popBackStack("cleanup_flow", inclusive = true)
    } else {
        navController.popBackStack()
    }
}

private fun notifyPickerSuccess(navController: NavHostController, movedCount: Int, freedBytes: Long) {
    val backEntry = navController.currentBackStackEntry
    // Throws IllegalArgumentException if the top entry has no "type" argument.
    val mediaTypeName = requireNotNull(backEntry?.arguments?.getString("type"))

    // Throws if the name matches no CleanupMediaType constant.
    val mediaType = CleanupMediaType.valueOf(mediaTypeName)

    val hubEntry = navController.runCatching { getBackStackEntry("hub") }.getOrNull()
    // For example, movedCount 5 with PHOTO gives 5 photos and 0 videos. Any other media type
    // reports 0 for both.
    hubEntry?.savedStateHandle?.set(
        "pickerResult",
        CleanupPickerResult.Success(
            freedBytes = freedBytes,
            deletedPhotoCount = if (mediaType == CleanupMediaType.PHOTO) movedCount else 0,
            deletedVideoCount = if (mediaType == CleanupMediaType.VIDEO) movedCount else 0
        )
    )
    // Unlike the error path, this pops the flow whatever the picker's source was.
    navController.popBackStack("cleanup_flow", inclusive = true)
}
