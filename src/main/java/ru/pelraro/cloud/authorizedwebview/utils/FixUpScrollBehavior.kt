/*
 * Extends the bottom sheet behavior so that a finger moving over an observed scrollable view does
 * not start a sheet drag while that view is scrolled below its top. observeView keeps the view
 * weakly and records its vertical scroll offset through a scroll listener. onInterceptTouchEvent
 * reads that offset and the touch position to decide whether to defer to the default behavior.
 * Until observeView is called, every event goes to the default behavior.
 */
package ru.pelraro.cloud.authorizedwebview.utils

import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import java.lang.ref.WeakReference

internal class FixUpScrollBehavior: BottomSheetBehavior<View>() {
    /**
     * The last vertical offset reported by the observed view; 0 means it is at the top.
     */
    private var scrollY = 0
    /**
     * location and rect are reused on every touch event, so no new objects are allocated per move.
     */
    private val location = IntArray(2)
    private val rect = Rect()

    private fun isTouchInside(view: View, event: MotionEvent): Boolean {
        // Moves the view's bounds into screen coordinates so they can be compared with rawX and
        // rawY. For example, a 100×200 view at (10, 50) covers x 10..110 and y 50..250.
        view.getLocationOnScreen(location)
        rect.set(0,0,view.width, view.height)
        rect.offset(location[0], location[1])
        return rect.contains(event.rawX.toInt(), event.rawY.toInt())
    }

    private var viewRef: WeakReference<View>? = null
    fun observeView(view: View) {
        // A weak reference, so the behavior does not keep the view alive.
        viewRef = WeakReference(view)
        // This replaces any scroll listener already set on the view.
        view.setOnScrollChangeListener { _, _, scrollY, _, _ ->
            this@FixUpScrollBehavior.scrollY = scrollY
        }
    }

    // A move over the observed view that is scrolled down goes to the view, not to the sheet drag.
    override fun onInterceptTouchEvent(
        parent: CoordinatorLayout,
        child: View,
        event: MotionEvent
    ): Boolean {
        val view = viewRef?.get()
        // Non-move events, touches outside the view, and a view at the top (scrollY 0) all fall
        // through to the default behavior. For example, a move inside the view with scrollY 120
        // returns false.
        if (view == null || event.actionMasked != MotionEvent.ACTION_MOVE || !isTouchInside(view, event) || scrollY <= 0) {
            return super.onInterceptTouchEvent(parent, child, event)
        }
        return false
    }
}
