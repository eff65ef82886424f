/*
 * Adds the viewer screen to a navigation graph under the route ViewerScreenDestination. The
 * destination gets its view model through Hilt and shares one snackbar host between two consumers.
 * ViewerScreenEventHandler receives the view model's event flow and the navigation callbacks.
 * ViewerScreen renders the view model's state and reports user actions to its eventHandler.
 */
package viewer.navigation

import androidx.activity.compose.BackHandler
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable

import team.vk.cloud.ai.image.generation.impl.presentation.screen.viewer.compose.ViewerScreen
import team.vk.cloud.ai.image.generation.impl.presentation.screen.viewer.compose.ViewerScreenEventHandler
import team.vk.cloud.ai.image.generation.impl.presentation.screen.viewer.viewmodel.ViewerScreenViewModel

fun NavGraphBuilder.addViewerScreen(
    navigatePrompt: () -> Unit,
    navigateAiLibrary: () -> Unit,
    closeFlow: () -> Unit,
) {
    composable(
        route = "ViewerScreenDestination"
    ) {
        val viewModel: ViewerScreenViewModel = hiltViewModel()

        // Remembered so both consumers keep the same host across recompositions.
        val snackbarHostState = remember { SnackbarHostState() }

        // Back presses call closeFlow instead of the default back navigation.
        BackHandler { closeFlow() }

        ViewerScreenEventHandler(
            effectFlow = viewModel.events,
            snackBarHostState = snackbarHostState,
            navigateToPrompt = navigatePrompt,
            navigateToAiLibrary = navigateAiLibrary,
            closeFlow = closeFlow,
        )

        ViewerScreen(
            state = viewModel.state.collectAsStateWithLifecycle().value,
            snackBarHostState = snackbarHostState,
            event = viewModel.eventHandler,
        )
    }
}
