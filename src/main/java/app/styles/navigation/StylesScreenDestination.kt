/*
 * Registers the styles screen under a fixed route and wires its Hilt view model into the screen.
 * The view model's single onEvent goes to both the back handler and the screen. Its effects go to
 * the effect handler together with navigatePrompt.
 */
package app.styles.navigation

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable

import team.vk.cloud.ai.image.generation.impl.presentation.screen.styles.compose.StylesScreen
import team.vk.cloud.ai.image.generation.impl.presentation.screen.styles.compose.StylesScreenBackHandler
import team.vk.cloud.ai.image.generation.impl.presentation.screen.styles.compose.StylesScreenEffectHandler
import team.vk.cloud.ai.image.generation.impl.presentation.screen.styles.viewmodel.StylesScreenViewModel

/**
 * navigatePrompt reaches only StylesScreenEffectHandler, which also receives model.effects.
 */
internal fun NavGraphBuilder.stylesScreen(navigatePrompt: (String) -> Unit) {
    composable(route = "StylesScreenDestination") { StylesScreenContent(navigatePrompt) }
}

@Composable
private fun StylesScreenContent(
    navigatePrompt: (String) -> Unit,
) {
    val model = hiltViewModel<StylesScreenViewModel>()

    StylesScreenBackHandler(model.onEvent)
    StylesScreenEffectHandler(model.effects, navigatePrompt)

    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, and each
    // new state recomposes the screen.
    StylesScreen(
        state = model.state.collectAsStateWithLifecycle().value,
        onEvent = model.onEvent,
    )
}
