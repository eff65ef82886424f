/*
 * Hosts a logical content view with `PopupPlacement` insets around it. The inset margin counts as
 * "outside": a press that starts there fires `onOverflowPointerDown` instead of reaching any
 * child. An optional attached view is added beneath the content. It is sized to the source root
 * and placed so that it overlaps the source root's position on screen. Call `attachView` only
 * after the source root has been laid out, because it reads that root's current size. Clipping is
 * off, so the attached view can extend past this layout's bounds.
 */
package com.vk.core.view.components.context.menu.internal

import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

internal class ContextMenuContentLayout(
    private val logicalContent: View,
) : FrameLayout(logicalContent.context) {

    /**
     * Invoked for every ACTION_DOWN that lands outside the logical content's bounds, including
     * inside the inset margin.
     */
    var onOverflowPointerDown: (() -> Unit)? = null

    /**
     * Margins between this layout's edges and the logical content. They are applied in `onMeasure`
     * and `onLayout`.
     */
    private var insets: PopupPlacement = PopupPlacement.ZERO
    private var attachedView: View? = null
    private var sourceRoot: View? = null

    /**
     * A view can have only one parent, and `addView` throws if the content is still attached
     * elsewhere. That is why it is detached from any previous parent first.
     */
    init {
        (logicalContent.parent as? ViewGroup)?.removeView(logicalContent)
        addView(logicalContent, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
        clipChildren = false
        clipToPadding = false
    }

    /**
     * Index 0 places the view behind the logical content in drawing order. It is measured and laid
     * out right away, so it is positioned correctly even before the next layout pass.
     */
    fun attachView(view: View, sourceRoot: View) {
        attachedView = view
        this.sourceRoot = sourceRoot
        addView(view, 0)
        view.measure(
            MeasureSpec.makeMeasureSpec(sourceRoot.width, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(sourceRoot.height, MeasureSpec.EXACTLY),
        )
        layoutAttachedView()
    }

    /**
     * Skipping equal values avoids a needless layout pass.
     */
    fun setInsets(insets: PopupPlacement) {
        if (this.insets == insets) return
        this.insets = insets
        requestLayout()
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Coordinates from `ev` and the child's bounds are both in this layout's space. For
        // example, with a left inset of 16 and a content width of 200, a press at x = 10 counts as
        // outside. It is consumed here and never reaches the content.
        if (ev.actionMasked == MotionEvent.ACTION_DOWN && !isInsideLogicalContent(ev.x, ev.y)) {
            onOverflowPointerDown?.invoke()
            return true
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * For example, with a width of 300 and horizontal insets of 32, the content is measured at
     * exactly 268. This layout then asks for 268 + 32 = 300. `coerceAtLeast(0)` keeps the content
     * size non-negative when the spec is smaller than the insets.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        val contentWidth = (widthSize - insets.horizontal).coerceAtLeast(0)
        val contentHeight = (heightSize - insets.vertical).coerceAtLeast(0)

        logicalContent.measure(
            MeasureSpec.makeMeasureSpec(contentWidth, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(contentHeight, MeasureSpec.EXACTLY),
        )
        // Without a source root, the attached view falls back to this layout's own spec sizes.
        attachedView?.measure(
            MeasureSpec.makeMeasureSpec(sourceRoot?.width ?: widthSize, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(sourceRoot?.height ?: heightSize, MeasureSpec.EXACTLY),
        )

        setMeasuredDimension(
            resolveSize(logicalContent.measuredWidth + insets.horizontal, widthMeasureSpec),
            resolveSize(logicalContent.measuredHeight + insets.vertical, heightMeasureSpec),
        )
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // Repositioned on every layout because this layout's screen position may have moved since
        // `attachView`.
        layoutAttachedView()
        logicalContent.layout(
            insets.left,
            insets.top,
            insets.left + logicalContent.measuredWidth,
            insets.top + logicalContent.measuredHeight,
        )
    }

    private fun layoutAttachedView() {
        // The offset is the source root's screen position minus this layout's. For example, with
        // the root at (0, 0) and the popup at (40, 300), the view is laid out at (-40, -300) and
        // lines up on screen with the root. If there is no source root, its location stays (0, 0).
        attachedView?.let { view ->
            val rootLocation = IntArray(2).also {
                sourceRoot?.getLocationOnScreen(it)
            }
            val popupLocation = IntArray(2).also(::getLocationOnScreen)
            val left = rootLocation[0] - popupLocation[0]
            val top = rootLocation[1] - popupLocation[1]
            view.layout(left, top, left + view.measuredWidth, top + view.measuredHeight)
        }
    }

    private fun isInsideLogicalContent(x: Float, y: Float): Boolean {
        // The bounds are half-open: a press exactly on the right or bottom edge counts as outside.
        return x >= logicalContent.left && x < logicalContent.right &&
            y >= logicalContent.top && y < logicalContent.bottom
    }
}
