package ru.pelraro.synolio.runtime.evsanix.custom.blurview

import android.view.View

/**
 * Tracks a view's offset from the root view in the window, and how far that offset has moved
 * since the blurred bitmap was last captured.
 */
class ScrollCompensator {

    // Offset from the root at the last capture ("baseline").
    private var capturedOffsetX = 0f
    private var capturedOffsetY = 0f

    // Current offset from the root.
    private var cachedOffsetX = 0f
    private var cachedOffsetY = 0f

    // Scratch buffers so we don't allocate on every update.
    private val myLocation = IntArray(2)
    private val rootLocation = IntArray(2)

    /** Recompute [myView]'s location relative to [root]. */
    fun updateCurrentOffset(myView: View, root: View) {
        myView.getLocationInWindow(myLocation)
        root.getLocationInWindow(rootLocation)
        // Window coordinates of both views, so for a view at 40,300 under a root at 0,80 the
        // offset is 40,220.
        cachedOffsetX = (myLocation[0] - rootLocation[0]).toFloat()
        cachedOffsetY = (myLocation[1] - rootLocation[1]).toFloat()
    }

    /**
     * Difference between the current offset and the captured one, divided by [downsampleFactor].
     */
    fun drawDelta(downsampleFactor: Float): Pair<Float, Float> =
        (cachedOffsetX - capturedOffsetX) / downsampleFactor to (cachedOffsetY - capturedOffsetY) / downsampleFactor

    /** The current offset from the root. */
    fun currentOffsets(): Pair<Float, Float> = cachedOffsetX to cachedOffsetY

    /** Whether the offset has changed since the last capture. */
    fun hasPositionChanged(): Boolean = cachedOffsetX != capturedOffsetX || cachedOffsetY != capturedOffsetY

    /** Mark the current offset as the capture baseline. Called right after a capture. */
    fun markCaptured() {
        capturedOffsetX = cachedOffsetX
        capturedOffsetY = cachedOffsetY
    }
}
