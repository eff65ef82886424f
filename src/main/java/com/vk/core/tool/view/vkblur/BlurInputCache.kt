package com.vk.core.tool.view.vkblur

/**
 * Tracks whether a blur pipeline must redraw its input into a [RenderNode].
 *
 * A redraw is required when [markDirty] was called, the bounds changed, or the caller-owned
 * [cacheKey] changed identity. Call [reset] when the underlying node is discarded.
 */
internal class BlurInputCache {
    private var cachedWidth = 0
    private var cachedHeight = 0
    private var cacheKey: Any? = null
    /**
     * Starts dirty so the very first [needsRedraw] is true even for 0x0 with a null key.
     */
    private var dirty = true

    /** Clears the cached bounds and key; the next [needsRedraw] will be true. */
    fun reset() {
        cachedWidth = 0
        cachedHeight = 0
        cacheKey = null
        dirty = true
    }

    /** Marks the next [needsRedraw] as true even if bounds and key are unchanged. */
    fun markDirty() {
        dirty = true
    }

    /**
     * Whether content must be drawn before blurring.
     *
     * @param width Requested node width in pixels.
     * @param height Requested node height in pixels.
     * @param cacheKey Caller-owned signature for paint that should invalidate the cache.
     */
    fun needsRedraw(width: Int, height: Int, cacheKey: Any?): Boolean =
        dirty || cacheKey !== this.cacheKey || width != cachedWidth || height != cachedHeight

    /** Stores [width], [height], and [cacheKey] after a successful draw. */
    fun recordKey(width: Int, height: Int, cacheKey: Any?) {
        this.cacheKey = cacheKey
        cachedWidth = width
        cachedHeight = height
        dirty = false
    }
}
