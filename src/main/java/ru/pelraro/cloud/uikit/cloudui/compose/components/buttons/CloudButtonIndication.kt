/*
 * Gives clickable an indication factory whose nodes get the interaction source and the hovered and
 * pressed colors.
 */
package ru.pelraro.cloud.uikit.cloudui.compose.components.buttons

import androidx.compose.foundation.IndicationNodeFactory
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.DelegatableNode

internal data class CloudButtonIndication(
    val hoveredColor: Color,
    val pressedColor: Color,
) : IndicationNodeFactory {

    override fun create(interactionSource: InteractionSource): DelegatableNode {
        // Each call builds a new node bound to the given source. Data-class equality makes
        // factories with the same colors compare equal.
        return CloudButtonIndicationNode(interactionSource, hoveredColor, pressedColor)
    }
}
