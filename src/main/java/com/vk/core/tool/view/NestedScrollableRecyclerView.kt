/*
 * A RecyclerView that decides on each intercepted event whether its parent may take the touch, by
 * calling requestDisallowInterceptTouchEvent. On DOWN it blocks the parent only while the content
 * can still scroll forward. On MOVE it lets the parent take over when the motion is mostly along
 * the other axis or pushes against an edge that cannot scroll. UP and CANCEL lift the block.
 */
package com.vk.core.tool.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

open class NestedScrollableRecyclerView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0,
) : RecyclerView(context, attrs, defStyleAttr) {

  /**
   * These hold the previous event's coordinates, so each MOVE is compared with the event before
   * it, not with the DOWN.
   */
  private var lastTouchY = 0f
  private var lastTouchX = 0f

  private val LayoutManager.canScrollVertically: Boolean
    get() = canScrollVertically()

  private val RecyclerView.canScrollForward: Boolean
    get() {
      layoutManager?.apply {
        return if (canScrollVertically) {
          // True while the list has not reached its end, so on DOWN the parent is held back.
          computeVerticalScrollOffset() < computeVerticalScrollRange() - this@NestedScrollableRecyclerView.height
        } else {
          // The horizontal branch does the same test with the offset, range and width on the x
          // axis.
          computeHorizontalScrollOffset() < computeHorizontalScrollRange() - this@NestedScrollableRecyclerView.width
        }
      }
      // Without a layout manager this returns false, so a DOWN leaves the parent free to
      // intercept.
      return false
    }

  private fun RecyclerView.allowsHorizontalScroll(newX: Float): Boolean {
    // Passes when the move goes toward content that can still scroll: leftward only when the
    // offset is past 0, rightward only while the offset is below range minus width.
    return (newX <= lastTouchX || computeHorizontalScrollOffset() != 0) && (lastTouchX <= newX || computeHorizontalScrollOffset() < computeHorizontalScrollRange() - width)
  }

  private fun RecyclerView.allowsVerticalScroll(newY: Float): Boolean {
    // At offset 0 a finger moving down (newY > lastTouchY) fails the first clause, so the parent
    // may take the pull at the top edge.
    return (newY <= lastTouchY || computeVerticalScrollOffset() != 0) && (lastTouchY <= newY || computeVerticalScrollOffset() < computeVerticalScrollRange() - height)
  }

  private fun RecyclerView.isHorizontalGesture(newX: Float, newY: Float): Boolean {
    // The x movement must be more than twice the y movement: dx=30 and dy=10 give 15 > 10, which
    // is horizontal, while dx=18 and dy=10 give 9 > 10, which is not.
    return abs(lastTouchX - newX) / 2 > abs(lastTouchY - newY)
  }

  private fun RecyclerView.isVerticalGesture(newX: Float, newY: Float): Boolean {
    return abs(lastTouchY - newY) / 2 > abs(lastTouchX - newX)
  }

  private fun RecyclerView.shouldParentIntercept(newX: Float, newY: Float): Boolean {
    layoutManager?.apply {
      return if (canScrollVertically) {
        isHorizontalGesture(newX, newY) || !allowsVerticalScroll(newY)
      } else {
        isVerticalGesture(newX, newY) || !allowsHorizontalScroll(newX)
      }
    }
    // Without a layout manager this returns false, so a MOVE keeps the parent blocked.
    return false
  }

  override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
    when (ev.action) {
      MotionEvent.ACTION_DOWN -> parent.requestDisallowInterceptTouchEvent(canScrollForward)
      MotionEvent.ACTION_MOVE -> parent.requestDisallowInterceptTouchEvent(!shouldParentIntercept(ev.x, ev.y))
      MotionEvent.ACTION_UP -> parent.requestDisallowInterceptTouchEvent(false)
      MotionEvent.ACTION_CANCEL -> parent.requestDisallowInterceptTouchEvent(false)
    }
    lastTouchX = ev.x
    lastTouchY = ev.y
    // The recycler's own interception decision is left unchanged; only the parent's permission is
    // adjusted.
    return super.onInterceptTouchEvent(ev)
  }
}
