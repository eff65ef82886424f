/*
 * Registers the "review" screen of the cleanup graph. It reads state from the view model scoped to
 * the "cleanup_flow" entry, maps the snapshot to a ContentState and passes it to
 * ConfirmationScreen, with a snackbar host on top. Two effects keyed on that ContentState react to
 * each new value: one leaves the flow on Empty or Error, and the other reports that the review was
 * shown when content is present. User actions go to the view model as Event values, while back
 * taps pop the stack directly.
 */
package team.vk.cloud.cleanup.impl.navigation

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import confirmation.ConfirmationScreen
import app.cleanup.ui2.toFlowState
import team.vk.cloud.cleanup.impl.components.CleanupSnackbarHost
import team.vk.cloud.cleanup.impl.components.CleanupSnackbarHostState
import team.vk.cloud.cleanup.impl.components.rememberDebouncedClick
import team.vk.cloud.cleanup.impl.components.rememberDebouncedParamClick
import team.vk.cloud.cleanup.impl.delete.CleanupDeleteErrorEffect
import team.vk.cloud.cleanup.impl.flow.CleanupFlowViewModel
import team.vk.cloud.cleanup.impl.flow.ContentState
import team.vk.cloud.cleanup.impl.flow.Event
import team.vk.cloud.cleanup.impl.snapshot.CleanupMediaType

internal fun NavGraphBuilder.cleanupConfirmationDestination(
    navController: NavHostController,
    source: String,
) {
    composable(route = "review") { cleanupBackEntry ->
        // The view model is scoped to the whole cleanup graph.
        val cleanupBackStackEntry = remember(cleanupBackEntry) {
            navController.getBackStackEntry("cleanup_flow")
        }
        val viewModel: CleanupFlowViewModel = hiltViewModel(cleanupBackStackEntry)
        val uiState by viewModel.uiState.collectAsStateWithLifecycle()
        // Mapped again only when the snapshot changes; both effects below are keyed on the result,
        // so an unchanged snapshot does not rerun them.
        val data = remember(uiState.snapshot) { uiState.snapshot.toFlowState() }
        // One state instance is shared by the error effect and the snackbar host for the life of
        // this composition.
        val snackbarHostState = remember { CleanupSnackbarHostState() }
        CleanupDeleteErrorEffect(
            error = uiState.deleteError,
            snackbarHostState = snackbarHostState,
            onErrorShown = { viewModel.onEvent(Event.DeleteErrorSnackbarShown) },
            onErrorConsumed = { viewModel.onEvent(Event.ErrorConsumed) },
        )
        CleanupConfirmationNavigationEffect(
            data = data,
            navController = navController,
        )
        CleanupPreviewAnalyticsEffect(
            data = data,
            onContentShown = { viewModel.onEvent(Event.ReviewDisplayed) },
        )
        val handleBack = rememberCleanupConfirmationBackClick(navController = navController)
        val onMediaTypeSelected = rememberDebouncedParamClick<CleanupMediaType> { mediaType ->
            viewModel.onEvent(Event.CategoryClicked(mediaType))
        }
        // The trailing Unit fixes the lambda's type to () -> Unit, whatever onEvent returns.
        val confirmOnFolderSelected = {
            viewModel.onEvent(Event.DeleteAllRequested(source))
            Unit
        }
        Box(modifier = Modifier.fillMaxSize()) {
            ConfirmationScreen(
                state = data,
                isShowingDeleteDialog = uiState.isBusy,
                handleBack = handleBack,
                onMediaTypeSelected = onMediaTypeSelected,
                confirmOnFolderSelected = confirmOnFolderSelected,
            )
            CleanupSnackbarHost(
                state = snackbarHostState,
                modifier = Modifier.align(Alignment.BottomCenter).padding(8.dp),
            )
        }
    }
}

@Composable
private fun CleanupConfirmationNavigationEffect(
    data: ContentState,
    navController: NavHostController,
) {
    // Runs once per distinct state. Empty pops the graph and its own entry, while Error goes
    // through finishCleanupFlow, which also flags the hub entry; Content and Loading keep the
    // screen.
    LaunchedEffect(data) {
        when (data) {
            ContentState.Empty -> navController.popBackStack("cleanup_flow", inclusive = true)
            ContentState.Error -> navController.finishCleanupFlow()
            is ContentState.Content,
            ContentState.Loading,
            -> Unit
        }
    }
}

@Composable
private fun CleanupPreviewAnalyticsEffect(
    data: ContentState,
    onContentShown: () -> Unit,
) {
    // An equal Content value does not resend ReviewDisplayed, but each new Content value does.
    LaunchedEffect(data) {
        if (data is ContentState.Content) {
            onContentShown()
        }
    }
}

@Composable
private fun rememberCleanupConfirmationBackClick(navController: NavHostController): () -> Unit = rememberDebouncedClick {
    popBackStackIfPossible(navController = navController)
}

private fun popBackStackIfPossible(navController: NavHostController) {
    // With review as the only entry, a back tap does nothing.
    if (navController.previousBackStackEntry != null) {
        navController.popBackStack()
    }
}
