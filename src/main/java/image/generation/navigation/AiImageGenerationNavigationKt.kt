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
    val navController = rememberNavController()

    NavHost(
        navController = navController,
        startDestination = PromptScreenDestination.route(),
        modifier = modifier,
    ) {
        // The prompt screen is the start destination, so its back click closes the whole flow.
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

        // Each callback pops the loading screen first, so back from the target never returns to
        // loading.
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

        // A chosen style is written to the entry below before popping; a null choice just pops.
        stylesScreen(
            navigatePrompt = {
                it?.let { style ->
                    navController.currentBackStackEntry?.savedStateHandle?.set("StyleResult", style)
                }
                navController.popBackStack()
            },
        )

        freemiumScreen(
            tryClick = openDeeplink,
            backAction = {
                navController.navigate(PromptScreenDestination.route()) {
                    // Clears the existing prompt entry and everything above it, so only one fresh
                    // prompt screen remains.
                    popUpTo(PromptScreenDestination.route()) { inclusive = true }
                    launchSingleTop = true
                }
            },
        )

        // Navigates up twice to skip the entry beneath the viewer as well as the viewer itself.
        addViewerScreen(
            closeFlow = {
                navController.navigateUp()
                navController.navigateUp()
            },
            navigateAiLibrary = openLibrary,
            navigatePrompt = closeFlow,
        )
    }
}
