/*
 * A modifier node that records its content into the GraphicsLayer of a GraphicsLayerBlurSource and
 * runs that source's listeners when the layer changes. The init block and the setters copy the
 * background color and already-blurred flag into the source, and global positioning stores the
 * root offset there. Each draw chooses the layer's compositing strategy and records the content
 * when blurring is possible. It then draws the layer, the plain content or nothing, depending on
 * drawOnScreen.
 */
package backdropblur

import android.os.Build
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.layer.CompositingStrategy
import androidx.compose.ui.graphics.layer.drawLayer
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.node.DrawModifierNode
import androidx.compose.ui.node.GlobalPositionAwareModifierNode

internal class BackdropBlurNode(
    private var state: GraphicsLayerBlurSource,
    private var enabled: Boolean,
    private var backgroundColor: Color,
    private var isAlreadyBlurred: Boolean,
    private var drawOnScreen: Boolean,
    private var allowSourceLayer: Boolean
) : Modifier.Node(), DrawModifierNode, GlobalPositionAwareModifierNode {

    init {
        state.backgroundColor = backgroundColor
        state.alreadyBlurred = isAlreadyBlurred
    }

    /**
     * Resets the shared layer to Auto so it does not stay offscreen after this node leaves.
     */
    override fun onDetach() {
        state.layer.compositingStrategy = CompositingStrategy.Auto
    }

    override fun onMeasureResultChanged() {
        super<DrawModifierNode>.onMeasureResultChanged()
    }

    override fun onGloballyPositioned(coordinates: LayoutCoordinates) {
        // Only a real move updates the offset and notifies listeners. For example, moving from (0,
        // 100) to (0, 80) triggers them, while an unchanged position does not.
        val windowOffset = coordinates.positionInRoot()
        if (state.offset != windowOffset) {
            state.offset = windowOffset
            state.notifyInvalidated()
        }
    }

    fun setAllowSourceLayer(value: Boolean) {
        allowSourceLayer = value
    }

    fun setAlreadyBlurred(value: Boolean) {
        isAlreadyBlurred = value
        state.alreadyBlurred = value
    }

    fun setBackgroundColor(value: Color) {
        backgroundColor = value
        state.backgroundColor = value
    }

    fun setDrawOnScreen(value: Boolean) {
        drawOnScreen = value
    }

    fun setEnabled(value: Boolean) {
        enabled = value
    }

    fun setState(value: GraphicsLayerBlurSource) {
        // The previous source's layer is reset before switching, so it is not left offscreen.
        if (state !== value) state.layer.compositingStrategy = CompositingStrategy.Auto
        state = value
        value.backgroundColor = backgroundColor
        value.alreadyBlurred = isAlreadyBlurred
    }

    override fun ContentDrawScope.draw() {
        state.layer.compositingStrategy =
            if (allowSourceLayer && enabled && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                CompositingStrategy.Offscreen
            } else {
                CompositingStrategy.Auto
            }
        // If enabled is true but the API is below S and the content is not already blurred,
        // nothing is recorded and the content is drawn directly.
        if (enabled && (isAlreadyBlurred || Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)) {
            // Record the content into the source layer, then notify the blur consumers
            state.layer.record {
                this@draw.drawContent()
            }
            if (drawOnScreen) {
                drawLayer(state.layer)
            }
            state.notifyInvalidated()
        } else if (drawOnScreen) {
            drawContent()
        }
    }
}
