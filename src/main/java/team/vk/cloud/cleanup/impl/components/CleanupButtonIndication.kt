/*
 * Supplies a Compose indication factory that builds a CleanupButtonIndicationNode for each
 * interaction source and passes it the hovered and pressed colors. Equality and hashing depend
 * only on those two colors, so two instances with equal colors count as the same indication and
 * Compose need not recreate their nodes.
 */
package team.vk.cloud.cleanup.impl.components

import androidx.compose.foundation.IndicationNodeFactory
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.DelegatableNode

class CleanupButtonIndication(
    private val hoveredColor: Color,
    private val pressedColor: Color
) : IndicationNodeFactory {

    override fun create(interactionSource: InteractionSource): DelegatableNode {
        return CleanupButtonIndicationNode(interactionSource, hoveredColor, pressedColor)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CleanupButtonIndication) return false

        return hoveredColor == other.hoveredColor && pressedColor == other.pressedColor
    }

    override fun hashCode(): Int {
        var result = hoveredColor.hashCode()
        // Combines both color hashes with the multiplier 31, covering exactly the fields that
        // equals compares.
        result = 31 * result + pressedColor.hashCode()
        return result
    }

    override fun toString(): String {
        return "CleanupButtonIndication(hoveredColor=$hoveredColor, pressedColor=$pressedColor)"
    }
}
