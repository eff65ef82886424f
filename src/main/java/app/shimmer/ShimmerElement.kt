/*
 * Modifier element that creates a ShimmerNode and pushes new progress and colors into it on
 * update. equals and hashCode cover all three fields, so Compose calls update only when one of
 * them differs. progress is compared as a State object rather than by its current value.
 */
package app.shimmer

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.ModifierNodeElement
import androidx.compose.ui.node.invalidateDraw

class ShimmerElement(
    private val progress: State<Float>,
    private val colorFrom: Color,
    private val colorTo: Color,
) : ModifierNodeElement<ShimmerNode>() {

    override fun create(): ShimmerNode = ShimmerNode(
        progress = progress,
        colorFrom = colorFrom,
        colorTo = colorTo,
    )

    /**
     * Setting either color clears the node's shader, even when the color is unchanged;
     * invalidateDraw then makes the next frame rebuild the gradient.
     */
    override fun update(node: ShimmerNode) {
        node.progress = progress
        node.colorFrom = colorFrom
        node.colorTo = colorTo
        node.invalidateDraw()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ShimmerElement) return false
        if (progress != other.progress) return false

        if (colorFrom != other.colorFrom) return false

        if (colorTo != other.colorTo) return false

        return true
    }

    override fun hashCode(): Int {
        var result = progress.hashCode()
        result = 31 * result + colorFrom.hashCode()
        result = 31 * result + colorTo.hashCode()
        return result
    }

    override fun toString(): String =
        "ShimmerElement(progress=$progress, colorFrom=$colorFrom, colorTo=$colorTo)"
}
