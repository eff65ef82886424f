/*
 * Hosts one snackbar content view over a blur overlay, letting both reach past its own bounds.
 * onMeasure caches the content height, which onLayout uses to pin the content to the top or bottom
 * edge. setLayoutFraction shrinks only the reported height. Blur padding overhangs every side, so
 * setMotionOverflowEnabled turns off parent clipping. onDetachedFromWindow turns clipping back on
 * and clears the overlay and blur.
 */
package com.vk.core.snackbar

import android.annotation.SuppressLint
import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import kotlin.math.ceil
import kotlin.math.roundToInt
import com.vk.core.view.components.context.menu.internal.BlurBackgroundView
import motion.PhotonMotionSpec

@SuppressLint("ViewConstructor")
internal class LegoSnackbarMotionLayout(context: Context, private val fromTop: Boolean) :
    ViewGroup(context) {

    private val shiftView = BlurBackgroundView(context)
    private val contentContainer = FrameLayout(context)
    private var contentView: View? = null
    private var contentHeight = 0
    private var blurPaddingPx = 0
    /**
     * Snapshot of the parent's clipping flags, non-null only while overflow is enabled.
     */
    private var overflowState: ParentClipState? = null
    private var layoutFraction = 1f
    private var motionInteractionEnabled = true

    init {
        contentContainer.clipChildren = false
        contentContainer.clipToPadding = false
        clipChildren = false
        clipToPadding = false
        // Added directly and in this order, so the overlay draws beneath the content container.
        super.addView(shiftView)
        super.addView(contentContainer)
    }

    /** Stores the exclusively owned snackbar content view. */
    fun setContent(view: View) {
        // A second call throws, even when it passes the same view.
        if (contentView != null) throw IllegalStateException("LegoSnackbarMotionLayout supports one content child")
        contentView = view
        contentContainer.addView(view, FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    /** Resets the shift overlay. */
    fun resetShift() {
        shiftView.reset()
    }

    fun getLayoutFraction(): Float = layoutFraction

    /** Container that holds the snackbar content view. */
    fun getContentContainer(): View = contentContainer

    /** Overlay view laid out around the content. */
    fun getShiftView(): View = shiftView

    /** Passes the motion spec to the shift overlay. */
    fun applySpec(spec: PhotonMotionSpec) {
        shiftView.applySpec(spec)
    }

    override fun onDetachedFromWindow() {
        // Parent clipping is restored first, so the parent is not left unclipped after this view
        // leaves it.
        setMotionOverflowEnabled(false)
        resetShift()
        SnackbarBlur.clearBlur(contentContainer)
        super.onDetachedFromWindow()
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        // While interaction is disabled, intercepting every event keeps touches from reaching the
        // content.
        return !motionInteractionEnabled || super.onInterceptTouchEvent(event)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        if (contentView == null) {
            return
        }
        // When layoutFraction cuts the height, a bottom snackbar gets a negative top. For example,
        // contentHeight 100 at fraction 0.4 gives height 40 and edgeTop -60, so only the bottom
        // slice shows.
        val edgeTop = if (fromTop) 0 else height - contentHeight
        val contentWidth = contentContainer.measuredWidth - blurPaddingPx * 2
        // Offset by the padding on both axes, so the content itself sits at x 0 and edgeTop while
        // the padding overhangs.
        contentContainer.layout(
            -blurPaddingPx,
            edgeTop - blurPaddingPx,
            contentWidth + blurPaddingPx,
            edgeTop + contentHeight + blurPaddingPx,
        )
        val shiftPadding = shiftView.inset
        shiftView.layout(
            -shiftPadding,
            edgeTop - shiftPadding,
            contentWidth + shiftPadding,
            edgeTop + contentHeight + shiftPadding,
        )
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (contentView == null) {
            setMeasuredDimension(0, 0)
            return
        }
        // Negative padding makes the child spec larger than the parent's by twice the padding.
        // Width 400 with padding 8 measures the container at 416, and contentWidth comes back to
        // 400.
        contentContainer.measure(
            getChildMeasureSpec(widthMeasureSpec, -blurPaddingPx * 2, LayoutParams.MATCH_PARENT),
            getChildMeasureSpec(heightMeasureSpec, -blurPaddingPx * 2, LayoutParams.WRAP_CONTENT),
        )
        val contentWidth = contentContainer.measuredWidth - blurPaddingPx * 2
        contentHeight = contentContainer.measuredHeight - blurPaddingPx * 2
        val shiftPadding = shiftView.inset
        shiftView.measure(
            MeasureSpec.makeMeasureSpec(contentWidth + shiftPadding * 2, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(contentHeight + shiftPadding * 2, MeasureSpec.EXACTLY),
        )
        setMeasuredDimension(
            resolveSize(contentWidth, widthMeasureSpec),
            resolveSize((contentHeight * layoutFraction).roundToInt(), heightMeasureSpec),
        )
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return !motionInteractionEnabled || super.onTouchEvent(event)
    }

    /** Pads the content container on every side by the blur radius in pixels. */
    fun setContentBlurVisualPadding(radiusDp: Float) {
        // Negative radii count as zero; 3dp at density 2.5 gives 7.5, rounded up to 8 px.
        val paddingPx = ceil(radiusDp.coerceAtLeast(0f) * resources.displayMetrics.density).toInt()
        if (blurPaddingPx == paddingPx) {
            return
        }
        blurPaddingPx = paddingPx
        contentContainer.setPadding(paddingPx, paddingPx, paddingPx, paddingPx)
        requestLayout()
    }

    /** Bounds visible height during collapse while retaining the measured child size. */
    fun setLayoutFraction(fraction: Float) {
        // Out-of-range values are clamped, so 1.3 lays out at full height.
        layoutFraction = fraction.coerceIn(0f, 1f)
        requestLayout()
    }

    /** While disabled, swallows touches and hides the view from accessibility. */
    fun setMotionInteractionEnabled(enabled: Boolean) {
        motionInteractionEnabled = enabled
        importantForAccessibility = if (enabled) IMPORTANT_FOR_ACCESSIBILITY_AUTO else
            IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
        if (!enabled) clearFocus()
    }

    /** Turns off clipping in the parent while enabled and restores it when disabled. */
    fun setMotionOverflowEnabled(enabled: Boolean) {
        if (!enabled) {
            overflowState?.restoreClipping()
            overflowState = null
            return
        }
        // A repeated enable is ignored, so the snapshot keeps the flags from before clipping was
        // turned off.
        if (overflowState != null) return
        // Without a ViewGroup parent nothing changes and the state stays null.
        val parentGroup = parent as? ViewGroup ?: return
        overflowState = ParentClipState(parentGroup).also(ParentClipState::disableClipping)
    }
}
