/*
 * Turns a single press callback into a collector for a stream of Compose interactions.
 */
package com.vk.core.compose.component.search

import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.PressInteraction
import kotlinx.coroutines.flow.FlowCollector

internal class InteractionCollector(
    private val onPress: (() -> Unit)?
) : FlowCollector<Interaction> {

    /**
     * Only a press start invokes the callback; releases, cancels and other interactions are
     * ignored, and a null callback does nothing.
     */
    override suspend fun emit(interaction: Interaction) {
        when (interaction) {
            is PressInteraction.Press -> onPress?.invoke()
        }
    }
}
