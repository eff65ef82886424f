/*
 * Keeps a nested scroll moving past the edge of the current grid transition by swapping in the
 * neighbouring transition. It also hands the window insets to every child. onNestedPreScroll marks
 * a scroll as active and picks the transition before MotionLayout consumes dy. onStopNestedScroll
 * reaches MotionLayout only after such a pre-scroll, and then clears the flag.
 */
package ru.pelraro.cloud.ui.awesomes.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.WindowInsets
import androidx.constraintlayout.motion.widget.MotionLayout
import ru.pelraro.cloud.R

/**
 * MotionLayout экрана Awesomes, который при вложенном скролле переключает
 * переход между состояниями сетки (middle / fullscreen / hidden).
 */
class AwesomesMotionLayout : MotionLayout {
  /**
   * Set by each onNestedPreScroll and cleared by every onStopNestedScroll, so a stop with no
   * pre-scroll since the last stop is not passed to super.
   */
  private var nestedScrollActive = false

  constructor(context: Context) : super(context)
  constructor(context: Context, attributeSet: AttributeSet?): super(context, attributeSet)
  constructor(context: Context, attributeSet: AttributeSet?, defStyle: Int): super(context, attributeSet, defStyle)

  // Выбирает переход, по которому должен продолжиться скролл в направлении dy.
  private fun updateTransitionForScroll(view: View, dy: Int) {
    // While currentState is -1 no switch is made, whatever the progress and dy.
    if (currentState == -1) return
    if (startState == R.id.state_grid_middle && endState == R.id.state_grid_fullscreen) {
      // At progress 0 of middle→fullscreen, a negative dy continues on to_grid_middle, but only
      // when that transition is enabled.
      if (progress == 0f && dy < 0) {
        if (getTransition(R.id.to_grid_middle)?.isEnabled == true) {
          setTransition(R.id.to_grid_middle)
        }
      }
    } else if (startState == R.id.state_grid_hidden && endState == R.id.state_grid_middle) {
      // Progress 1 of hidden→middle means the grid rests at middle, so a positive dy moves on to
      // to_grid_fullscreen, but only if that transition exists and is enabled.
      if (progress == 1f && dy > 0) {
        if (getTransition(R.id.to_grid_fullscreen)?.isEnabled == true) {
          setTransition(R.id.to_grid_fullscreen)
        }
      }
    }
  }

  override fun onApplyWindowInsets(insets: WindowInsets?): WindowInsets {
    var updatedInsets: WindowInsets? = null

    // Each child gets the same incoming insets, and only the last child's result is kept; with no
    // children the incoming insets are returned.
    for (i in 0 until childCount) {
      updatedInsets = getChildAt(i).onApplyWindowInsets(insets)
    }

    return updatedInsets ?: insets!!
  }

  override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
    return super.onInterceptTouchEvent(ev)
  }

  override fun onNestedPreScroll(target: View, dx: Int, dy: Int, consumed: IntArray, type: Int) {
    nestedScrollActive = true
    // The transition is switched before super so that MotionLayout applies this dy to the newly
    // chosen transition.
    updateTransitionForScroll(target, dy)
    super.onNestedPreScroll(target, dx, dy, consumed, type)
  }

  override fun onStopNestedScroll(target: View, type: Int) {
    if (nestedScrollActive) {
      super.onStopNestedScroll(target, type)
    }
    nestedScrollActive = false
  }

  override fun onTouchEvent(event: MotionEvent): Boolean {
    return super.onTouchEvent(event)
  }
}
