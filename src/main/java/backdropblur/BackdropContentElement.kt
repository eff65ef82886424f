/*
 * Defines the Compose modifier element that builds and updates a BackdropBlurNode for the subtree
 * that serves as the blur source. create passes every setting to a new node. update pushes each
 * setting through its own setter and then invalidates drawing, so the node redraws with the new
 * values. equals and hashCode cover all six fields, so an update happens only when one of them
 * changes.
 */
package backdropblur

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.ModifierNodeElement
import androidx.compose.ui.node.invalidateDraw

/**
 * Node element for backdrop content recording.
 */
internal class BackdropContentElement(
    private val state: GraphicsLayerBlurSource,
    private val enabled: Boolean,
    private val backgroundColor: Color,
    private val isAlreadyBlurred: Boolean,
    private val drawOnScreen: Boolean,
    private val allowSourceLayer: Boolean,
) : ModifierNodeElement<BackdropBlurNode>() {
    override fun create(): BackdropBlurNode = BackdropBlurNode(
        state = state,
        enabled = enabled,
        backgroundColor = backgroundColor,
        isAlreadyBlurred = isAlreadyBlurred,
        drawOnScreen = drawOnScreen,
        allowSourceLayer = allowSourceLayer,
    )

    override fun update(node: BackdropBlurNode) {
        // Every setter is called on each update, whether or not its value changed.
        node.setState(this.state)
        node.setEnabled(this.enabled)
        node.setBackgroundColor(this.backgroundColor)
        node.setAlreadyBlurred(this.isAlreadyBlurred)
        node.setDrawOnScreen(this.drawOnScreen)
        node.setAllowSourceLayer(this.allowSourceLayer)
        // Requests a redraw so the new settings take effect even if no setter triggered one
        // itself.
        node.invalidateDraw()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BackdropContentElement) return false
        // Lists the same six fields as create, so equal elements would produce equally configured
        // nodes.
        return state == other.state &&
            enabled == other.enabled &&
            backgroundColor == other.backgroundColor &&
            isAlreadyBlurred == other.isAlreadyBlurred &&
            drawOnScreen == other.drawOnScreen &&
            allowSourceLayer == other.allowSourceLayer
    }

    override fun hashCode(): Int {
        var result = state.hashCode()
        result = 31 * result + enabled.hashCode()
        result = 31 * result + backgroundColor.hashCode()
        result = 31 * result + isAlreadyBlurred.hashCode()
        result = 31 * result + drawOnScreen.hashCode()
        result = 31 * result + allowSourceLayer.hashCode()
        return result
    }

    override fun toString(): String =
        "BackdropContentElement(state=$state, enabled=$enabled, backgroundColor=$backgroundColor" +
            ", isAlreadyBlurred=$isAlreadyBlurred, drawOnScreen=$drawOnScreen, allowSourceLayer=$allowSourceLayer)"
}
