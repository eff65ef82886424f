/*
 * Callbacks for the start, movement and end of a swipe, each a no-op by default.
 */
package gesture

interface SwipeListener {
    fun onSwipeStart() = Unit

    fun onSwipeMove(x: Float, y: Float, distanceTraveled: Float) = Unit

    fun onSwipeEnd() = Unit
}
