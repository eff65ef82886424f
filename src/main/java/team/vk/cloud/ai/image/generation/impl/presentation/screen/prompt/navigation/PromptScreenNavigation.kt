/*
 * Registers the prompt screen in the navigation graph. It reads three string route arguments and
 * watches the saved state handle for a style returned by the style screen. It creates one
 * SnackbarHostState and shares it between the effect handler and the screen. The view model's
 * handleEvent receives both user events and the applied style. The view model's effects go to
 * PromptScreenEffectHandler, which also gets the caller's navigation callbacks. The view model's
 * state drives PromptScreen.
 */
@file:JvmName("PromptScreenDestinationKt")

package team.vk.cloud.ai.image.generation.impl.presentation.screen.prompt.navigation

import androidx.activity.compose.BackHandler
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import team.vk.cloud.ai.image.generation.impl.presentation.screen.prompt.compose.PromptScreen
import team.vk.cloud.ai.image.generation.impl.presentation.screen.prompt.compose.PromptScreenEffectHandler
import app.prompt.PromptEvent
import team.vk.cloud.ai.image.generation.impl.presentation.screen.prompt.viewmodel.PromptScreenViewModel

fun NavGraphBuilder.promptScreen(
    backAction: () -> Unit,
    chooseStyleClick: () -> Unit,
    generateClick: (String, String) -> Unit,
    zeroGenerationsLeft: (Boolean, Long) -> Unit
) {
    // This route text must stay identical to the template in PromptScreenDestination.route, or the
    // built routes will not match. All three segments are declared as StringType.
    composable(
        route = "PromptScreenDestination/{Style}/{Prompt}/{SnackbarErrorMessage}",
        arguments =
            listOf(
                navArgument("Style") { type = NavType.StringType },
                navArgument("Prompt") { type = NavType.StringType },
                navArgument("SnackbarErrorMessage") { type = NavType.StringType }
            )
    ) { backStackEntry ->
        val viewModel = hiltViewModel<PromptScreenViewModel>()
        // Remembered so the same host state lasts across recompositions. Snackbars shown through
        // it by the effect handler then appear in the screen's host.
        val snackbarHostState = remember { SnackbarHostState() }

        val arguments = backStackEntry.arguments
        // If an argument is missing or the bundle is null, the value becomes an empty string. For
        // example, a missing Style gives "".
        val defaultStyle = arguments?.getString("Style").orEmpty()
        val initialPrompt = arguments?.getString("Prompt").orEmpty()
        val snackbarError = arguments?.getString("SnackbarErrorMessage").orEmpty()

        // Style picked on the style screen and handed back through the saved state handle
        val style =
            backStackEntry.savedStateHandle
                .getStateFlow<String?>("StyleResult", null)
                .collectAsStateWithLifecycle()
                .value

        // Catches the system back press and calls backAction instead of the default pop.
        BackHandler {
            backAction()
        }

        // Keyed on style, so the effect restarts whenever a new value arrives from the saved state
        // handle. It does nothing while the value is null.
        LaunchedEffect(key1 = style) {
            if (style != null) {
                // Only the picked style is handed on; the empty prompt keeps the typed text.
                viewModel.handleEvent(PromptEvent.ApplySuggestion(prompt = "", style = style))
                // Removing the result sets the flow back to null. If the same style is picked
                // again, the key then changes from null to that style and the style is applied
                // again.
                backStackEntry.savedStateHandle.remove<String>("StyleResult")
            }
        }

        val screenEffectFlow = viewModel.effectFlow

        // Receives the raw route arguments, not values taken from the view model state.
        PromptScreenEffectHandler(
            event = viewModel::handleEvent,
            effect = screenEffectFlow,
            backAction = backAction,
            chooseStyleClick = chooseStyleClick,
            generateClick = generateClick,
            zeroGenerationsLeft = zeroGenerationsLeft,
            prompt = initialPrompt,
            style = defaultStyle,
            snackbarErrorMessage = snackbarError,
            snackBarHostState = snackbarHostState
        )

        // Collection stops while the lifecycle is below STARTED and resumes afterwards.
        val screenState = viewModel.state.collectAsStateWithLifecycle().value

        PromptScreen(
            state = screenState,
            event = viewModel::handleEvent,
            snackBarHostState = snackbarHostState
        )
    }
}
