package com.vk.core.tool.view.vkblur

import android.graphics.Canvas
import android.graphics.RenderNode
import android.view.View

/**
 * In-process blur source that re-records a local [RenderNode] from a draw callback.
 *
 * The caller owns cache keys — pass maps, paths, or any key that changes when drawn paint
 * should be recaptured.
 *
 * @param view The host [View] for this source.
 */
class LocalContentBlurSource(override val view: View) : BlurHost {

    /** Node re-recorded when the cache requires redraw. */
    override val renderNode: RenderNode =
        RenderNode("BlurLocalContentNode")

    override val backgroundColor: Int get() = 0

    /**
     * After [invalidate] the source stays unavailable; nothing clears the flag.
     */
    override val isBlurAvailable: Boolean get() = !invalidated

    private var invalidated = false
    private val cache = BlurInputCache()

    /**
     * Content only changes through [draw], so there is nothing to notify.
     */
    override fun addListener(listener: () -> Unit) {
    }

    override fun removeListener(listener: () -> Unit) {
    }

    /**
     * Re-records [renderNode] when the bounds, content key, or [markDirty] require it.
     *
     * The [draw] lambda owns what is drawn into the node (map routes, path, etc.).
     *
     * @param width Output width in pixels.
     * @param height Output height in pixels.
     * @param cacheKey Arbitrary value that changes when drawn paint should be recaptured.
     * @param draw Paint into the recording canvas after the node has been resized.
     */
    fun draw(width: Int, height: Int, cacheKey: Any?, draw: Canvas.() -> Unit) {
        // Empty bounds skip recording and leave the cache state, so the next valid size still
        // redraws.
        if (invalidated || width <= 0 || height <= 0) return
        if (!cache.needsRedraw(width, height, cacheKey)) return

        renderNode.setPosition(0, 0, width, height)
        val canvas = renderNode.beginRecording()
        try {
            canvas.draw()
        } finally {
            // Recording is always closed, even if the draw lambda throws.
            renderNode.endRecording()
        }
        // The key is stored only after a completed draw; a throwing lambda leaves the next call
        // redrawing.
        cache.recordKey(width, height, cacheKey)
    }

    /** Stops future draws and releases the recorded node. */
    fun invalidate() {
        invalidated = true
        renderNode.discardDisplayList()
        // Reset forces a redraw on the next call.
        cache.reset()
    }

    /** Marks the next [draw] as requiring redraw even if bounds and key match. */
    fun markDirty() {
        cache.markDirty()
    }
}
