/*
 * Holds two content layers, retained and target, each filled between a begin/end recording pair
 * and then composited by drawLayers with its own alpha and optional blur. The retained layer is
 * drawn first, so the target layer always lands on top. The discard calls drop recordings and
 * clear effects.
 */
package app.button.animation

import android.graphics.Canvas
import androidx.compose.foundation.j1_2

/**
 * RenderNode-слои контента кнопки: сохранённый (retained) и целевой (target).
 */
internal class ButtonRenderNodes {

    private val retainedNode = j1_2.a("VkButtonRetainedContent").apply {
        // Content drawn or blurred past the layer bounds is not clipped.
        clipToBounds = false
    }

    private val targetNode = j1_2.a("VkButtonTargetContent").apply {
        clipToBounds = false
    }

    /**
     * The position is reset to the origin with the given size before each recording, so the layer
     * bounds follow the latest content size.
     */
    fun beginRetainedRecording(width: Int, height: Int): Canvas {
        retainedNode.setPosition(0, 0, width, height)
        return retainedNode.beginRecording(width, height)
    }

    fun endRetainedRecording() {
        retainedNode.endRecording()
    }

    fun beginTargetRecording(width: Int, height: Int): Canvas {
        targetNode.setPosition(0, 0, width, height)
        return targetNode.beginRecording(width, height)
    }

    fun endTargetRecording() {
        targetNode.endRecording()
    }

    fun drawLayers(
        canvas: Canvas,
        retainedAlpha: Float,
        targetAlpha: Float,
        retainedBlurRadius: Float,
        targetBlurRadius: Float,
    ) {
        retainedNode.alpha = retainedAlpha
        // A radius of zero or below clears the effect; a positive radius is snapped to 0.5 px
        // steps by BlurEffectCache, so 1.2 becomes 1.0.
        retainedNode.setRenderEffect(
            if (retainedBlurRadius > 0f) BlurEffectCache.blurEffect(retainedBlurRadius) else null,
        )

        targetNode.alpha = targetAlpha
        targetNode.setRenderEffect(
            if (targetBlurRadius > 0f) BlurEffectCache.blurEffect(targetBlurRadius) else null,
        )

        // A discarded or never-recorded retained layer is skipped, so after discardRetained only
        // the target layer is drawn.
        if (retainedNode.hasDisplayList()) {
            canvas.drawRenderNode(retainedNode)
        }
        canvas.drawRenderNode(targetNode)
    }

    fun discardAll() {
        discardRetained()
        targetNode.discardDisplayList()
        targetNode.setRenderEffect(null)
    }

    fun discardRetained() {
        retainedNode.discardDisplayList()
        retainedNode.setRenderEffect(null)
    }

    private companion object
}
