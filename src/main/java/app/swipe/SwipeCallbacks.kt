/*
 * Holds one optional action per swipe direction and runs it only when the validator allows.
 */
package app.swipe

/**
 * Each onSwipe method asks the validator first; a null action for that direction makes the swipe
 * do nothing.
 */
internal class SwipeCallbacks
constructor(private val validator: SwipeValidator = AlwaysValidator) {
  private var rightAction: (() -> Unit)? = null
  private var leftAction: (() -> Unit)? = null
  private var upAction: (() -> Unit)? = null
  private var downAction: (() -> Unit)? = null

  fun onSwipeDown() {
    if (validator.isValid()) {
      downAction?.invoke()
    }
  }

  fun onSwipeLeft() {
    if (validator.isValid()) {
      leftAction?.invoke()
    }
  }

  fun onSwipeRight() {
    if (validator.isValid()) {
      rightAction?.invoke()
    }
  }

  fun onSwipeUp() {
    if (validator.isValid()) {
      upAction?.invoke()
    }
  }
}
