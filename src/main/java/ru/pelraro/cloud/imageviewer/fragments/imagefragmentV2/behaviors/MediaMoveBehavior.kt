/*
 * Lets the user drag an image view vertically inside a CoordinatorLayout through a ViewDragHelper.
 * The helper is created lazily on the first layout pass and attached to the parent. Until that
 * layout happens, both touch hooks return false and the behavior stays passive. Once a gesture
 * starts on the image, intercepting and touch handling both feed events to the same helper.
 */
package ru.pelraro.cloud.imageviewer.fragments.imagefragmentV2.behaviors

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.customview.widget.ViewDragHelper
import ru.pelraro.cloud.ui.widget.SubsamplingScaleImageViewWIthDrawDelegate
import androidx.core.math.MathUtils

class MediaMoveBehavior :
    CoordinatorLayout.Behavior<SubsamplingScaleImageViewWIthDrawDelegate> {

    constructor()

    constructor(context: Context, attrs: AttributeSet?) : this()


    /**
     * Null until onLayoutChild first runs; both touch hooks check it before use.
     */
    private var dragHelper: ViewDragHelper? = null
    /**
     * True only while the current gesture began inside the child's bounds; cleared on up or
     * cancel.
     */
    private var dragging = false
    private fun ensureDragHelper(
        parent: CoordinatorLayout
        , child: SubsamplingScaleImageViewWIthDrawDelegate
    ) {
        if (dragHelper == null) {
            createDragHelper(parent, child)
        }
    }
    private fun createDragHelper(
        parent: CoordinatorLayout
        , child: SubsamplingScaleImageViewWIthDrawDelegate
    ) {
        // One helper per behavior instance, built over the parent. Its callback captures any view
        // of the image type.
        dragHelper = ViewDragHelper.create(parent, DragHelperCallback()
        )
    }

    inner class DragHelperCallback : ViewDragHelper.Callback() {
        override fun tryCaptureView(child: View, pointerId: Int): Boolean =
            child is SubsamplingScaleImageViewWIthDrawDelegate

        override fun getViewVerticalDragRange(child: View): Int = child.height

        /**
         * Keeps the top between 0 and the view's own height, so the view moves only downward by at
         * most one height. With height 800, top -30 becomes 0 and 900 becomes 800. Horizontal
         * position is left to the Callback default.
         */
        override fun clampViewPositionVertical(
            child: View
            , top: Int
            , dy: Int
        ): Int = MathUtils.clamp(top, 0, child.height)

    }


    override fun onInterceptTouchEvent(
        parent: CoordinatorLayout,
        child: SubsamplingScaleImageViewWIthDrawDelegate,
        ev: MotionEvent
    ): Boolean {
        val dragHelper = dragHelper ?: return false

        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Decided once per gesture on ACTION_DOWN, so later moves outside the child still
                // count as part of the drag.
                dragging = parent.isPointInChildBounds(child, ev.x.toInt(), ev.y.toInt())
            }
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                dragging = false
            }
        }

        // Both the gesture origin and the helper's own drag detection must agree before the parent
        // steals the touch stream.
        return dragging && dragHelper.shouldInterceptTouchEvent(ev)
    }

    override fun onLayoutChild(
        parent: CoordinatorLayout
        , child: SubsamplingScaleImageViewWIthDrawDelegate
        , layoutDirection: Int
    ): Boolean {
        parent.onLayoutChild(child, layoutDirection)
        ensureDragHelper(parent, child)
        return true
    }

    override fun onTouchEvent(
        parent: CoordinatorLayout
        , child: SubsamplingScaleImageViewWIthDrawDelegate
        , ev: MotionEvent
    ): Boolean = if (dragHelper == null) false else when (ev.action) {
        MotionEvent.ACTION_CANCEL -> false
        else -> {
            dragHelper!!.processTouchEvent(ev)
            true
        }
    }
}
