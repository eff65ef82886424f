package image.generation.navigation

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import app.loading.navigation.LoadingScreenDestination
import app.loading.navigation.loadingScreen
import app.styles.navigation.addStylesScreen
import freemium.navigation.FreemiumScreenDestination
import freemium.navigation.addFreemiumScreen
import team.vk.cloud.ai.image.generation.impl.presentation.screen.prompt.navigation.PromptScreenDestination
import team.vk.cloud.ai.image.generation.impl.presentation.screen.prompt.navigation.addPromptScreen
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
        startDestination = PromptScreenDestination.buildRoute(),
        modifier = modifier,
    ) {
        // The prompt screen is the start destination, so its back click closes the whole flow.
        addPromptScreen(
            onBackClick = closeFlow,
            onAllStylesClick = { navController.navigate("StylesScreenDestination") },
            onGenerateClick = { prompt, style ->
                navController.navigate(LoadingScreenDestination.createRoute(prompt, style))
            },
            onShowResult = { isFreemiumMode, fileId ->
                navController.navigate(FreemiumScreenDestination.routeWithArgs(isFreemiumMode, fileId))
            },
        )

        // Each callback pops the loading screen first, so back from the target never returns to
        // loading.
        loadingScreen(
            openPromptScreen = { style, prompt, message ->
                navController.popBackStack()
                navController.navigate(PromptScreenDestination.buildRoute(style, prompt, message))
            },
            openViewerScreen = {
                navController.popBackStack()
                navController.navigate("ViewerScreenDestination")
            },
        )

        // A chosen style is written to the entry below before popping; a null choice just pops.
        addStylesScreen(
            resetStyles = {
                it?.let { style ->
                    navController.currentBackStackEntry?.savedStateHandle?.set("StyleResult", style)
                }
                navController.popBackStack()
            },
        )

        addFreemiumScreen(
            onStyleSelected = openDeeplink,
            onOpenPromptScreen = {
                navController.navigate(PromptScreenDestination.buildRoute()) {
                    // Clears the existing prompt entry and everything above it, so only one fresh
                    // prompt screen remains.
                    popUpTo(PromptScreenDestination.buildRoute()) { inclusive = true }
                    launchSingleTop = true
                }
            },
        )

        // Navigates up twice to skip the entry beneath the viewer as well as the viewer itself.
        addViewerScreen(
            popBackStack = {
                navController.navigateUp()
                navController.navigateUp()
            },
            openLibrary = openLibrary,
            openPrompt = closeFlow,
        )
    }
}
