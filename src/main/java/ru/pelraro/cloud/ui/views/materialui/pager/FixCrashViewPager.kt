/*
 * ViewPager that logs and swallows IllegalArgumentException from touch handling, and lets children
 * tagged "draggable" keep the gestures that start on them. Every layout pass walks the view tree
 * and adds tagged views to a set, and onViewRemoved takes removed subtrees back out. On
 * ACTION_DOWN, onInterceptTouchEvent tests the raw touch point against each tracked view's
 * on-screen rectangle and declines to intercept on a hit. Otherwise it defers to ViewPager while
 * attached to a window, and intercepts everything while detached.
 */
package ru.pelraro.cloud.ui.views.materialui.pager

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import androidx.viewpager.widget.ViewPager
import vk.team.cloud.logger.facade.CloudLogger

/**
 * ViewPager, который глушит IllegalArgumentException при обработке касаний
 * и не перехватывает касания, начатые на view с тегом "draggable".
 */
class FixCrashViewPager : ViewPager {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    companion object

    /**
     * A set, so repeated layout passes add each tagged view only once; entries leave only through
     * onViewRemoved.
     */
    private val draggableViews = mutableSetOf<View>()
    /**
     * Reused for every hit test, so a touch check allocates no new Rect.
     */
    private val visibleRect = Rect()
    private var attached: Boolean = false
    private var lastAction: Int = 0

    /**
     * Depth-first recursion over all descendants, with the tag compared by equality to the string
     * "draggable".
     */
    private fun collectDraggableViews(viewGroup: ViewGroup) {
        viewGroup.children.forEach { child ->
            if (child.tag == "draggable") {
                draggableViews.add(child)
            }
            if (child is ViewGroup) {
                collectDraggableViews(child)
            }
        }
    }

    /**
     * Only ACTION_DOWN can return true, so later events of the same gesture go to ViewPager's own
     * interception. Example: a down at raw (120, 300) over a view whose global rect is (100,
     * 250)-(400, 500) returns true.
     */
    private fun isTouchOnDraggable(event: MotionEvent): Boolean {
        lastAction = event.actionMasked
        if (lastAction == MotionEvent.ACTION_DOWN) {
            for (draggableView in draggableViews) {
                // Global rects are in screen coordinates, matching rawX and rawY rather than the
                // view-local x and y.
                draggableView.getGlobalVisibleRect(visibleRect)
                if (visibleRect.contains(event.rawX.toInt(), event.rawY.toInt())) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Mirrors collectDraggableViews over the removed subtree, so detached views are not hit-tested
     * later.
     */
    private fun removeDraggableViews(view: View) {
        if (view.tag == "draggable") {
            draggableViews.remove(view)
        }

        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                removeDraggableViews(view.getChildAt(i))
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        attached = true
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        attached = false
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return try {
            if (isTouchOnDraggable(ev)) {
                false
            } else if (attached) {
                super.onInterceptTouchEvent(ev)
            } else {
                // While detached, every event that is not a draggable ACTION_DOWN is intercepted.
                true
            }
        } catch (e: IllegalArgumentException) {
            CloudLogger.cLogD { e.toString() }
            false
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        // Rescans after each layout, so tagged children added since the last pass are picked up.
        collectDraggableViews(this)
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return try {
            super.onTouchEvent(ev)
        } catch (e: IllegalArgumentException) {
            CloudLogger.cLogD { e.toString() }
            false
        }
    }

    override fun onViewRemoved(child: View?) {
        super.onViewRemoved(child)

        child?.let { removeDraggableViews(it) }
    }
}
