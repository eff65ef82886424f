/*
 * Compose navigation graph for AI image generation, which starts at the prompt screen and branches
 * to styles, loading and freemium screens. A finished generation leads to the viewer. The
 * remembered controller is shared by every callback, and leaving the flow goes through the
 * caller's closeFlow, openLibrary and openDeeplink.
 */
package image.generation.navigation

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import app.loading.navigation.LoadingScreenDestination
import app.loading.navigation.loadingScreen
import app.styles.navigation.stylesScreen
import freemium.navigation.FreemiumScreenDestination
import freemium.navigation.freemiumScreen
import team.vk.cloud.ai.image.generation.impl.presentation.screen.prompt.navigation.PromptScreenDestination
import team.vk.cloud.ai.image.generation.impl.presentation.screen.prompt.navigation.promptScreen
import viewer.navigation.addViewerScreen

@Composable
fun AiImageGenerationNavigation(
    closeFlow: () -> Unit,
    openLibrary: () -> Unit,
    openDeeplink: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Remembered so the back stack survives recomposition.
    val navController = rememberNavController()

    NavHost(
        navController = navController,
        startDestination = PromptScreenDestination.route(),
        modifier = modifier,
    ) {
        // The style screen is reached by a literal route string, while the loading and freemium
        // routes are built from the prompt, style, freemium mode and file id.
        promptScreen(
            backAction = closeFlow,
            chooseStyleClick = { navController.navigate("StylesScreenDestination") },
            generateClick = { prompt, style ->
                navController.navigate(LoadingScreenDestination.createRoute(prompt, style))
            },
            zeroGenerationsLeft = { isFreemiumMode, fileId ->
                navController.navigate(FreemiumScreenDestination.routeWithArgs(isFreemiumMode, fileId))
            },
        )

        // Each callback pops the loading entry before navigating, so loading never stays on the
        // back stack; a stopped generation reopens the prompt filled with its style, prompt and
        // message.
        loadingScreen(
            stopGenerationAction = { message, style, prompt ->
                navController.popBackStack()
                navController.navigate(PromptScreenDestination.route(style, prompt, message))
            },
            generationFinish = {
                navController.popBackStack()
                navController.navigate("ViewerScreenDestination")
            },
        )

        // A non-null style is stored under "StyleResult" in the previous entry's saved state
        // before popping, so the prompt screen can read it on return. A null style just pops.
        stylesScreen(
            navigatePrompt = {
                it?.let { style ->
                    navController.previousBackStackEntry?.savedStateHandle?.set("StyleResult", style)
                }
                navController.popBackStack()
            },
        )

        freemiumScreen(
            tryClick = openDeeplink,
            backAction = {
                navController.navigate(PromptScreenDestination.route()) {
                    // Removes the existing prompt entry and everything above it, including
                    // freemium, so only the fresh prompt remains.
                    popUpTo(PromptScreenDestination.route()) { inclusive = true }
                    // Prevents a second prompt copy if one is already on top.
                    launchSingleTop = true
                }
            },
        )

        // Closing the viewer ends the whole flow; back to the prompt navigates up once, the loading
        // entry beneath the viewer having been popped already (a second navigateUp from the start
        // destination would relaunch the activity).
        addViewerScreen(
            closeFlow = closeFlow,
            navigateAiLibrary = openLibrary,
            navigatePrompt = {
                navController.navigateUp()
            },
        )
    }
}
