package com.vk.core.tool.view.vkblur

import android.graphics.RenderEffect
import android.graphics.RenderNode
import android.graphics.Shader
import androidx.compose.foundation.j1_2

/**
 * Hidden hardware layer that holds a single shared pre-blurred, downscaled copy of the source View.
 */
internal class SharedBlurLayer(
    private val source: VkBlurContentView,
    private val blurRadius: Float,
    private val scaleFactor: Float,
) {

    /**
     * Width and height are kept separately so a size change alone forces a new recording, even if
     * the layer was not marked dirty.
     */
    private val renderNode = j1_2.a("SharedBlurLayer")
    private var cachedWidth = 0
    private var cachedHeight = 0
    private var dirty = true

    fun getScaledWidth(): Int = scaleDimension(source.width)

    fun getScaledHeight(): Int = scaleDimension(source.height)

    fun markDirty() {
        dirty = true
    }

    /**
     * Reset the layer for re-configuration. Discards the display list so a fresh
     * recording is produced on the next [getRenderNode] call.
     */
    fun reset() {
        renderNode.setRenderEffect(null)
        renderNode.discardDisplayList()
        cachedWidth = 0
        cachedHeight = 0
        dirty = true
    }

    /**
     * Returns the shared blurred render node, re-recording only if the source is dirty
     * or the view size has changed.
     *
     * The blur radius is divided by the downscale ratio and kept at no less than 1px.
     */
    fun getRenderNode(): RenderNode {
        updateRecording()
        return renderNode
    }

    /** Re-records the shared blur display list. */
    private fun updateRecording() {
        val w = source.width
        val h = source.height
        // A zero-sized source gives nothing to record, so the previous display list is kept.
        if (w <= 0 || h <= 0) return

        // hasDisplayList also catches the case where the node's list was discarded outside reset.
        val needsUpdate = dirty || w != cachedWidth || h != cachedHeight || !renderNode.hasDisplayList()
        if (!needsUpdate) return

        cachedWidth = w
        cachedHeight = h
        dirty = false

        val sw = scaleDimension(w)
        val sh = scaleDimension(h)
        renderNode.setPosition(0, 0, sw, sh)

        val canvas = renderNode.beginRecording()
        try {
            canvas.drawColor(source.resolveBackgroundColor())
            // Maps the full source size onto the downscaled node; with w=1080 and scaleFactor 4,
            // sw=270 and the scale is 0.25.
            canvas.scale(sw.toFloat() / w, sh.toFloat() / h)
            canvas.drawRenderNode(source.renderNode)
        } finally {
            renderNode.endRecording()
        }
        // The radius shrinks with the content, so the blur looks the same after upscaling: radius
        // 40 with a ratio of 4 gives 10, and very small results are clamped to 1.
        val effectiveRadius = (blurRadius / (w.toFloat() / sw)).coerceAtLeast(1f)
        renderNode.setRenderEffect(
            RenderEffect.createBlurEffect(effectiveRadius, effectiveRadius, Shader.TileMode.MIRROR)
        )
    }

    private fun scaleDimension(original: Int): Int {
        // Never returns 0, so the render node always gets a valid non-empty size.
        return (original / scaleFactor).toInt().coerceAtLeast(1)
    }
}
