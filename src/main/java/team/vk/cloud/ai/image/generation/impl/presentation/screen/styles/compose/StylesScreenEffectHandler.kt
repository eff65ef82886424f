package team.vk.cloud.ai.image.generation.impl.presentation.screen.styles.compose

import contract.StylesScreenEffect
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import kotlinx.coroutines.flow.Flow

/**
 * Collects one-shot screen effects and forwards navigation requests; the flow is not restarted if
 * a new effectFlow instance is passed later.
 */
@Composable
fun StylesScreenEffectHandler(
    effectFlow: Flow<StylesScreenEffect>,
    navigatePrompt: (String) -> Unit
) {
    // Keyed on Unit: effects are collected once for the lifetime of the composition.
    LaunchedEffect(Unit) {
        effectFlow.collect(NavigatePromptCollector(navigatePrompt))
    }
}
