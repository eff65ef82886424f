/*
 * Holds a shared GraphicsLayer together with the root offset, background color and already-blurred
 * flag that a producing node writes. It also keeps a set of callbacks that notifyInvalidated runs.
 * Consumers register listeners and draw the layer shifted by an offset.
 */
package backdropblur

import com.vk.core.tool.view.vkblur.BlurSource

import android.content.Context
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.layer.GraphicsLayer
import androidx.compose.ui.graphics.layer.drawLayer
import com.vk.core.tool.view.vkblur.RawWindowFrame

open class GraphicsLayerBlurSource internal constructor(internal val layer: GraphicsLayer) :
    BlurSource {
    internal var offset: Offset = Offset.Zero
    internal var backgroundColor: Color = Color.White
    internal var alreadyBlurred: Boolean = false
    /**
     * Because this is a set, registering the same lambda twice still runs it only once per
     * notification.
     */
    private val invalidateListeners: MutableSet<() -> Unit> = mutableSetOf()

    val context: Context?
        get() = null
    
    val blurSource: RawWindowFrame?
        get() = null
    
    val offsetValue: Offset?
        get() = null
    
    fun canDrawBlur(): Boolean = true

    internal fun notifyInvalidated() {
        invalidateListeners.forEach { it() }
    }

    internal open fun isSupported(): Boolean = true

    internal fun addInvalidateListener(onInvalidate: () -> Unit) {
        invalidateListeners.add(onInvalidate)
    }

    internal fun removeInvalidateListener(onInvalidate: () -> Unit) {
        invalidateListeners.remove(onInvalidate)
    }

    /**
     * Translating back in finally restores the canvas transform even if drawLayer throws. For
     * example, offsetX = -20 draws the layer 20 px to the left.
     */
    internal open fun drawWithOffset(scope: DrawScope, offsetX: Float, offsetY: Float) {
        scope.drawContext.transform.translate(offsetX, offsetY)
        try {
            scope.drawLayer(layer)
        } finally {
            scope.drawContext.transform.translate(-offsetX, -offsetY)
        }
    }
}
