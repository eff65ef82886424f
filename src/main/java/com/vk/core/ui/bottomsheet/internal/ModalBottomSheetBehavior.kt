package com.vk.core.ui.bottomsheet.internal

import android.view.MotionEvent
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * The modal sheet's behavior: its expanded offset and snap (peek) height come from [sheetConfig]
 * at layout, and a [hideStrategy] can keep a drag for the content instead of moving the sheet.
 */
open class ModalBottomSheetBehavior<V : View>(
    private val sheetConfig: SheetConfig,
    private val insetsListener: OnApplyWindowInsetsListener,
) : BottomSheetBehavior<V>() {

    abstract class BottomSheetCallback : BottomSheetBehavior.BottomSheetCallback()

    /** Decides whether a drag of [deltaY] px in [state] may move (and so hide) the sheet. */
    fun interface HideStrategy {
        fun canHide(state: Int, deltaY: Float): Boolean
    }

    /** Content that decides whether a drag moves the sheet. */
    fun interface SheetContent {
        fun canDragSheet(state: Int, deltaY: Float): Boolean
    }

    var hideStrategy: HideStrategy? = null

    private val heights = SheetHeightCalculator.HeightParams()
    private var heightsKnown = false
    private var invalidate = false
    private var scrollableContent: View? = null
    private var lastY = 0f

    init {
        isFitToContents = false
    }

    /** With [invalidate] the heights are found again at every layout. */
    fun setInvalidate(invalidate: Boolean) {
        this.invalidate = invalidate
    }

    fun setScrollableContent(view: View?) {
        scrollableContent = view
    }

    /** Forgets the heights found, so that the next layout finds them again. */
    fun reset() {
        heightsKnown = false
        scrollableContent?.scrollTo(0, 0)
    }

    override fun shouldSkipHalfExpandedStateWhenDragging(): Boolean = true

    override fun onLayoutChild(parent: CoordinatorLayout, child: V, layoutDirection: Int): Boolean {
        if (!heightsKnown) ViewCompat.setOnApplyWindowInsetsListener(child, insetsListener)
        if (!heightsKnown || invalidate || sheetConfig.shouldContinueSettling()) {
            val parentHeight = parent.height
            val available = parentHeight - parent.paddingTop - parent.paddingBottom
            val unused = maxOf(0, available - child.measuredHeight)
            sheetConfig.computeHeights(unused, available, parentHeight, parent.width, heights)
            val offset = heights.maxHeight.coerceIn(0, parentHeight)
            expandedOffset = offset
            val snap = heights.snapHeight.coerceIn(0, parentHeight - offset)
            skipCollapsed = snap <= 0
            setPeekHeight(snap, heightsKnown && sheetConfig.shouldAnimateLayoutChanges())
            heightsKnown = true
        }
        return super.onLayoutChild(parent, child, layoutDirection)
    }

    override fun onInterceptTouchEvent(parent: CoordinatorLayout, child: V, event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> lastY = event.y
            MotionEvent.ACTION_MOVE -> {
                val strategy = hideStrategy
                if (strategy != null && !strategy.canHide(state, event.y - lastY)) return false
            }
        }
        return super.onInterceptTouchEvent(parent, child, event)
    }
}
