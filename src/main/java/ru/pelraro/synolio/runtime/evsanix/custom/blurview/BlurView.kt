package ru.pelraro.synolio.runtime.evsanix.custom.blurview

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.ViewParent
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import ru.pelraro.synolio.runtime.evsanix.custom.util.toColorIntOrDefault
import ru.pelraro.synolio.runtime.ui.flowgrid.RealtimeUpdatable
import ru.pelraro.synolio.runtime.ui.flowgrid.RealtimeUpdateHost

/**
 * A [FrameLayout] that shows a blurred capture of the root view behind its children.
 * The capture is refreshed when the view tree scrolls, lays out, or this view moves
 * relative to the root.
 */
public class BlurView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr),
    RealtimeUpdatable {

    public companion object {
        private const val DEFAULT_BLUR_RADIUS = 24f
        private const val MIN_BLUR_RADIUS = 1f
        private const val DEFAULT_DOWNSAMPLE_FACTOR = 2f
        private const val MIN_DOWNSAMPLE_FACTOR = 1f
    }

    // Current blur radius, never below MIN_BLUR_RADIUS.
    private var blurRadius = DEFAULT_BLUR_RADIUS
    // Current downsample factor, never below MIN_DOWNSAMPLE_FACTOR.
    private var downsampleFactor = DEFAULT_DOWNSAMPLE_FACTOR
    private var needsBlurUpdate = false
    private var forceContinuousUpdate = false
    private var registeredHost: RealtimeUpdateHost? = null

    // Tracks this view's offset from the root view between captures.
    private val scrollCompensator = ScrollCompensator()

    private val bitmapCapture = BitmapCapture(
        { downsampleFactor },
        { width to height },
    )

    private val blurBackgroundView = BlurBackgroundView(context)

    // Runs right before the root view is drawn and captures a new blurred bitmap when needed.
    private val preDrawListener = ViewTreeObserver.OnPreDrawListener {
        if (isShown && width > 0 && height > 0) {
            val rootView = rootView
            scrollCompensator.updateCurrentOffset(this, rootView)
            // forceContinuousUpdate recaptures every frame, even when nothing moved and no update
            // was requested.
            if (needsBlurUpdate || scrollCompensator.hasPositionChanged() || forceContinuousUpdate) {
                // Cleared before capturing so a request arriving during the capture schedules
                // another pass instead of being lost.
                needsBlurUpdate = false

                val (offsetX, offsetY) = scrollCompensator.currentOffsets()
                val bitmap = bitmapCapture.capture(rootView, offsetX, offsetY)

                // Must follow the capture so the baseline matches the offset the bitmap was taken
                // at; the drawn delta then starts at zero.
                scrollCompensator.markCaptured()
                blurBackgroundView.setBitmap(bitmap)
            }
        }

        // Returning true lets the draw proceed; returning false would cancel this frame.
        true
    }

    // Requests a new blur pass when something in the view tree scrolls.
    private val scrollChangedListener = ViewTreeObserver.OnScrollChangedListener {
        requestBlurUpdate()
    }

    // Requests a new blur pass after a layout pass of the view tree.
    private val globalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        requestBlurUpdate()
    }

    private val rootObserver = RootViewObserver(preDrawListener, scrollChangedListener, globalLayoutListener)

    init {
        // Being clickable keeps touches from passing through to views under the blur.
        isClickable = true

        // Attached before the first bitmap is set so the background can offset it by the same
        // compensator.
        blurBackgroundView.attachScrollCompensator(scrollCompensator)

        // Index 0 keeps the blurred background below every child added later.
        addView(blurBackgroundView, 0, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        blurBackgroundView.applyBlurEffect(blurRadius)
        blurBackgroundView.setDownsampleFactor(downsampleFactor)
    }

    override fun setForceContinuousUpdate(enabled: Boolean) {
        forceContinuousUpdate = enabled
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Reapplied here because onDetachedFromWindow clears the effect, so a reattached view
        // would otherwise draw unblurred.
        blurBackgroundView.applyBlurEffect(blurRadius)
        startObservingRoot()
        // Force an initial blur pass.
        requestBlurUpdate()

        // Searches only ancestors; with no host the view still updates through its own root
        // listeners.
        val host = findHost()
        if (host != null) {
            registeredHost = host
            host.registerRealtimeUpdatable(this)
        }
    }

    override fun onDetachedFromWindow() {
        // Runs before the bitmap is released so the host stops driving updates first.
        registeredHost?.unregisterRealtimeUpdatable(this)
        registeredHost = null
        stopObservingRoot()
        blurBackgroundView.setBitmap(null)
        bitmapCapture.release()
        blurBackgroundView.clearBlurEffect()
        super.onDetachedFromWindow()
    }

    private fun findHost(): RealtimeUpdateHost? {
        var view: ViewParent? = parent
        while (view != null) {
            if (view is RealtimeUpdateHost) return view
            view = view.parent
        }
        return null
    }

    fun resumeUpdates(): BlurView {
        requestBlurUpdate()
        return this
    }

    fun setBackgroundFallbackFromHex(hexColor: String): BlurView {
        blurBackgroundView.setBackgroundFallbackColor(hexColor.toColorIntOrDefault())
        return this
    }

    fun onParentScrolled() {
        requestBlurUpdate()
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        if (visibility == VISIBLE) {
            startObservingRoot()
            blurBackgroundView.applyBlurEffect(blurRadius)
            // Force an initial blur pass.
            requestBlurUpdate()
        } else {
            stopObservingRoot()
            // The bitmap is dropped while the window is hidden and a new one is captured when it
            // becomes visible again.
            blurBackgroundView.setBitmap(null)
            bitmapCapture.release()
        }
    }

    /**
     * Set blur radius.
     *
     * @param radius the blur radius value, clamped to a minimum of 1
     * @return this BlurView instance for method chaining
     */
    public fun setBlurRadius(radius: Float): BlurView {
        blurRadius = radius.coerceAtLeast(MIN_BLUR_RADIUS)
        blurBackgroundView.applyBlurEffect(blurRadius)
        requestBlurUpdate()
        return this
    }

    /**
     * Set the scale at which the blurred content is downsampled.
     *
     * @param factor the downsample factor, clamped to a minimum of 1
     * @return this BlurView instance for method chaining
     */
    public fun setDownsampleFactor(factor: Float): BlurView {
        downsampleFactor = factor.coerceAtLeast(MIN_DOWNSAMPLE_FACTOR)
        blurBackgroundView.setDownsampleFactor(downsampleFactor)
        requestBlurUpdate()
        return this
    }

    fun setOverlayColor(color: Int): BlurView {
        blurBackgroundView.setOverlayColor(color)
        return this
    }

    fun setOverlayColorFromHex(hexColor: String): BlurView =
        setOverlayColor(hexColor.toColorIntOrDefault())

    /**
     * Removes all child views except the blurred background view.
     */
    public fun clearChildViews() {
        // Iterates backwards so removing a child doesn't shift the indices still to be visited.
        for (i in (childCount - 1) downTo 0) {
            val child = getChildAt(i)
            if (child !== blurBackgroundView) {
                removeViewAt(i)
            }
        }
    }

    override fun dispatchDraw(canvas: Canvas) {
        // The capture draws the root view, which includes this view; skipping here keeps the blur
        // from containing its own children.
        if (bitmapCapture.isRecording) {
            return
        }
        // Refresh the offset so the children are drawn against the current position.
        scrollCompensator.updateCurrentOffset(this, rootView)
        super.dispatchDraw(canvas)
    }

    override fun draw(canvas: Canvas) {
        if (bitmapCapture.isRecording) {
            // Skip drawing while the view tree is being captured for blurring.
            return
        }
        super.draw(canvas)
    }

    private fun requestBlurUpdate() {
        needsBlurUpdate = true
        invalidate()
    }

    private fun startObservingRoot() {
        rootObserver.start(rootView)
    }

    private fun stopObservingRoot() {
        rootObserver.stop()
    }

}
