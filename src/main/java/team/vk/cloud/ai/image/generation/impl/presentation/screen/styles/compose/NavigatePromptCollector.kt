package team.vk.cloud.ai.image.generation.impl.presentation.screen.styles.compose

import contract.StylesScreenEffect
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each emitted effect to a navigation call with the effect's style id; an effect without a
 * style (Back) navigates nowhere.
 */
internal class NavigatePromptCollector(
    private val navigatePrompt: (String) -> Unit
) : FlowCollector<StylesScreenEffect> {

    override suspend fun emit(value: StylesScreenEffect) {
        handleEffect(value)
    }

    /**
     * The when is exhaustive over StylesScreenEffect, so adding a new effect subtype forces a
     * branch here.
     */
    private suspend fun handleEffect(effect: StylesScreenEffect) =
        when (effect) {
            is StylesScreenEffect.OpenStyleEffect -> effect.styleId?.let(navigatePrompt)
        }
}
