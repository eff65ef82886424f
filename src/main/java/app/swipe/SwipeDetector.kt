package app.swipe

import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import kotlin.math.abs

internal class SwipeDetector {
  private val callbacks = TouchZones()
  private var startX = 0f
  private var startY = 0f
  private var maxX = 0f
  private var maxY = 0f
  private var currentX = 0f
  private var currentY = 0f
  private var deltaX = 0f
  private var deltaY = 0f
  private var swipeFired = false
  private var downEvent: MotionEvent? = null //last touch down event
  private var touchBelowView = false //set when a touch starts below the view bounds
  private var gestureHandled = false //set when a horizontal swipe fired during this gesture
  private val visibleRect = Rect()
  private var bounds = Rect()

  /** Uses the global visible rect of the given view as the bounds of this detector. */
  fun attachToView(view: View) {
    view.getGlobalVisibleRect(visibleRect)
    updateBounds(visibleRect)
  }

  /**
   * Ignores touches that started below the view bounds and forwards the rest to the swipe
   * tracking.
   *
   * @param event the current touch event.
   */
  fun onTouch(event: MotionEvent?): Boolean {
    if (event != null) {
      //check if a new touch started below our view bounds. If so, we want to ignore it for a
      // swipe
      //until the next touch down
      if (event.action == MotionEvent.ACTION_DOWN) {
        // Decided once per gesture, on the down event. Later moves cannot clear the flag until the
        // next ACTION_DOWN.
        touchBelowView = bounds.bottom < event.rawY.toInt()
      }

      //don't process touches below our view, as we don't want to detect swipes outside our view.
      if (!touchBelowView && bounds.bottom > event.rawY.toInt()) {
        // Bounds use screen coordinates (rawY), while processEvent tracks view-local x and y.
        return processEvent(event)
      }
    }
    return false
  }

  /**
   * Tracks the swipe direction of the current gesture.
   *
   * @param event the current touch event.
   */
  private fun processEvent(event: MotionEvent?): Boolean {
    if (event == null) {
      return false
    }

    when (event.action) {
      MotionEvent.ACTION_DOWN -> {
        // Only gestureHandled resets here. swipeFired resets on ACTION_UP, so a gesture with no up
        // event keeps blocking swipes.
        gestureHandled = false
        //record the down event
        downEvent?.recycle()
        downEvent = MotionEvent.obtain(event)
        //record our start point
        startX = event.x
        startY = event.y
        //reset for the next swipe
        maxX = 0f
        maxY = 0f

        return true
      }

      MotionEvent.ACTION_MOVE -> {
        // At most one swipe fires per gesture. Moves before any down event are ignored.
        if (!swipeFired && downEvent != null) {
          //keep track of our current x and y values
          currentX = event.x
          currentY = event.y
          //keep track of the max x and y
          if (maxX < currentX) {
            maxX = currentX
          } else {
            // When the pointer stops increasing, the start moves to the last maximum, so a
            // reversal is measured from the turn point. Example: max 100 then current 90 gives
            // start 100 and delta -10. This also clears the maximum, so the next move counts as a
            // new maximum.
            startX = maxX
            maxX = 0f
          }
          if (maxY < currentY) {
            maxY = currentY
          } else {
            startY = maxY
            maxY = 0f
          }
          //keep track of our deltas
          deltaX = currentX - startX
          deltaY = currentY - startY
          //first check if we are moving more horizontally than vertically
          if (abs(deltaX) > abs(deltaY)) {
            //check if the horizontal distance exceeds the threshold
            if (abs(deltaX) > swipeThreshold) {
              // Only horizontal swipes set this, so onTouchEnd reports vertical swipes as not
              // consumed.
              gestureHandled = true
              //if we have, check if it was a left or right swipe
              if (deltaX > 0) {
                //dispatch a swipe right
                callbacks.dispatchSwipeRight(downEvent!!)
              } else {
                //dispatch a swipe left
                callbacks.dispatchSwipeLeft(downEvent!!)
              }
              //swipe fired. set true
              swipeFired = true
            }
          } else { //we are moving more vertically
            //check if the vertical distance exceeds the threshold
            if (abs(deltaY) > swipeThreshold) {
              //check if it was a top or bottom swipe
              if (deltaY > 0) {
                callbacks.dispatchSwipeDown(downEvent!!)
              } else {
                callbacks.dispatchSwipeUp(downEvent!!)
              }
              //swipe fired. set true
              swipeFired = true
            }
          }
        }
        // Moves return true even after a swipe fired, so the rest of the gesture stays consumed.
        return true
      }

      MotionEvent.ACTION_UP -> {
        // The up event returns false, so onTouchEnd decides from gestureHandled whether the
        // gesture was consumed.
        swipeFired = false
        startX = 0f
        startY = 0f
        return false
      }
    }

    return false
  }

  /**
   * Set the top level boundary for listening for touch events and pass it on to the touch zones.
   *
   * @param newBounds The top level bounds from which we currently want to listen for touch events.
   */
  private fun updateBounds(newBounds: Rect) {
    callbacks.setBounds(newBounds.left, newBounds.top, newBounds.right, newBounds.bottom)
    // Stores the same Rect instance that attachToView fills, so a later attach updates it in
    // place.
    bounds = newBounds
  }

  /**
   * Processes the event and returns true when it is a touch up ending a gesture in which a
   * horizontal swipe fired.
   */
  fun onTouchEnd(event: MotionEvent?): Boolean {
    // Run first so the up event resets state, while gestureHandled stays set from the moves.
    onTouch(event)
    return if (event?.action == MotionEvent.ACTION_UP && gestureHandled) {
      /* A swipe was performed during this gesture, so the event is reported as consumed */
      true
    } else false
  }

  /** Class representing all of the touch zones we have for forwarding touch events. */
  private class TouchZones {
    private var leftZone: TouchZone? = TouchZone()
    private var rightZone: TouchZone? = TouchZone()

    /**
     * Set the bounds of the main zone that would be used to forward all of the touch events. Will
     * internally split it into separate TouchZones.
     *
     * @param left The left most point of the zone.
     * @param top The upper most point of the zone.
     * @param right The right most point of the zone.
     * @param bottom The lower most point of the zone.
     */
    fun setBounds(left: Int, top: Int, right: Int, bottom: Int) {
      // Splits at right / 2 rather than the midpoint of left and right, so with a nonzero left the
      // halves are unequal. Example: left 100 and right 500 give 100..250 and 250..500.
      leftZone?.setArea(left, top, right / 2, bottom)
      rightZone?.setArea(right / 2, top, right, bottom)
    }

    /**
     * Forward the left swipe to all relevant TouchZones.
     *
     * @param event MotionEvent to forward
     */
    fun dispatchSwipeLeft(event: MotionEvent) {
      // Both zones are asked, but Rect.contains excludes the right edge, so only one zone can
      // match a point.
      leftZone?.notifySwipeLeft(event)
      rightZone?.notifySwipeLeft(event)
    }

    /**
     * Forward the right swipe to all relevant TouchZones.
     *
     * @param event MotionEvent to forward
     */
    fun dispatchSwipeRight(event: MotionEvent) {
      leftZone?.notifySwipeRight(event)
      rightZone?.notifySwipeRight(event)
    }

    /**
     * Forward the up swipe to all relevant TouchZones.
     *
     * @param event MotionEvent to forward
     */
    fun dispatchSwipeUp(event: MotionEvent) {
      leftZone?.notifySwipeUp(event)
      rightZone?.notifySwipeUp(event)
    }

    /**
     * Forward the down swipe to all relevant TouchZones.
     *
     * @param event MotionEvent to forward
     */
    fun dispatchSwipeDown(event: MotionEvent) {
      leftZone?.notifySwipeDown(event)
      rightZone?.notifySwipeDown(event)
    }
  }

  /** Utility class representing a touch zone for a given view. */
  private class TouchZone {
    private val area = Rect()
    /**
     * Never assigned here, so the notify methods only run the area check.
     */
    private var callbacks: SwipeCallbacks? = null

    /**
     * Set the TouchZone area coordinates.
     *
     * @param left The left most point of the zone.
     * @param top The upper most point of the zone.
     * @param right The right most point of the zone.
     * @param bottom The lower most point of the zone.
     */
    fun setArea(left: Int, top: Int, right: Int, bottom: Int) {
      // Indexed-set operator for Rect.set(left, top, right, bottom).
      area[left, top, right] = bottom
    }

    /**
     * Send the left swipe event to the associated callbacks if it's within this touch zone.
     *
     * @param event MotionEvent to forward
     */
    fun notifySwipeLeft(event: MotionEvent) {
      if (area.contains(event.rawX.toInt(), event.rawY.toInt())) {
        callbacks?.onSwipeLeft()
      }
    }

    /**
     * Send the right swipe event to the associated callbacks if it's within this touch zone.
     *
     * @param event MotionEvent to forward
     */
    fun notifySwipeRight(event: MotionEvent) {
      if (area.contains(event.rawX.toInt(), event.rawY.toInt())) {
        callbacks?.onSwipeRight()
      }
    }

    /**
     * Send the up swipe event to the associated callbacks if it's within this touch zone.
     *
     * @param event MotionEvent to forward
     */
    fun notifySwipeUp(event: MotionEvent) {
      if (area.contains(event.rawX.toInt(), event.rawY.toInt())) {
        callbacks?.onSwipeUp()
      }
    }

    /**
     * Send the down swipe event to the associated callbacks if it's within this touch zone.
     *
     * @param event MotionEvent to forward
     */
    fun notifySwipeDown(event: MotionEvent) {
      if (area.contains(event.rawX.toInt(), event.rawY.toInt())) {
        callbacks?.onSwipeDown()
      }
    }
  }

  companion object {
    /**
     * In pixels of the event coordinates. The distance must exceed 15, not equal it.
     */
    private val swipeThreshold = 15 //this is the minimum distance before a swipe fires
  }
}
