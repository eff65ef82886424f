/*
 * Turns one-shot freemium screen effects into actions. Every effect first triggers haptic feedback
 * on the given view. Then ItemsAdded calls backClick, and TryClick hands its text to tryClick.
 */
package team.vk.cloud.ai.image.generation.impl.presentation.screen.freemium.compose

import android.view.View
import ui.haptic.performHapticFeedbackSafely
import kotlinx.coroutines.flow.FlowCollector
import app.freemium.FreemiumScreenEffect

internal class FreemiumEffectCollector(
    private val view: View,
    private val backClick: () -> Unit,
    private val tryClick: (String) -> Unit,
) : FlowCollector<FreemiumScreenEffect> {

    override suspend fun emit(value: FreemiumScreenEffect) {
        when (value) {
            FreemiumScreenEffect.ItemsAdded -> {
                view.performHapticFeedbackSafely(6)
                backClick()
            }
            is FreemiumScreenEffect.TryClick -> {
                view.performHapticFeedbackSafely(6)
                tryClick(value.text)
            }
        }
    }
}
