/*
 * Adds the loading screen to a navigation graph. The destination reads the prompt and style route
 * arguments, gets its view model through Hilt and collects the view model's state. The effect
 * handler, the screen and the stop-generation dialog all share the view model's back handler.
 * `stopGenerationAction` and `generationFinish` go only to the effect handler, which receives the
 * prompt and the cleaned style.
 */
package app.loading.navigation

import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import image.generation.navigation.underscore
import team.vk.cloud.ai.image.generation.impl.presentation.screen.loading.compose.LoadingScreen
import team.vk.cloud.ai.image.generation.impl.presentation.screen.loading.compose.LoadingScreenEffectHandler
import team.vk.cloud.ai.image.generation.impl.presentation.screen.loading.compose.StopGenerationProposalDialog
import team.vk.cloud.ai.image.generation.impl.presentation.screen.loading.compose.backHandler
import team.vk.cloud.ai.image.generation.impl.presentation.screen.loading.viewmodel.LoadingScreenViewModel

/**
 * Extension to adds loading screen to [NavGraphBuilder].
 */
fun NavGraphBuilder.loadingScreen(stopGenerationAction: (String, String, String) -> Unit, generationFinish: () -> Unit) {
    // The route pattern and argument names must match those used by
    // `LoadingScreenDestination.createRoute`, or the built routes will not resolve to this
    // destination.
    composable(
        route = "LoadingScreenDestination/{Prompt}/{Style}",
        arguments = listOf(
            navArgument("Prompt") { type = NavType.StringType },
            navArgument("Style") { type = NavType.StringType },
        ),
    ) {
        val viewModel: LoadingScreenViewModel = hiltViewModel()

        // Reading `.value` here recomposes the screen on each new state while the lifecycle is at
        // least started.
        val uiState = viewModel.state.collectAsStateWithLifecycle().value

		// TODO why "" is allowed
        val prompt = it.arguments?.getString("Prompt") ?: ""
        val style = it.arguments?.getString("Style") ?: ""

        viewModel.backHandler.backHandler()

        // Every occurrence of `underscore()` is removed from the style only; the prompt is passed
        // on unchanged.
        val styleWithoutUnderscore = style.replace(underscore(), "")

        LoadingScreenEffectHandler(
            viewModel.effectFlow,
            viewModel.backHandler,
            stopGenerationAction,
            generationFinish,
            prompt,
            styleWithoutUnderscore
        )

        LoadingScreen(uiState, viewModel.backHandler)

        StopGenerationProposalDialog(uiState, viewModel.backHandler)
    }
}
