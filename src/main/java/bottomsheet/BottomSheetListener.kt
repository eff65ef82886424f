package bottomsheet

/**
 * Called by BottomSheetCallbackDispatcher in registration order for every slide and state event.
 */
interface BottomSheetListener {

  /**
   * Called when the bottom sheet slides.
   *
   * @param slideOffset The new slide offset of the bottom sheet.
   * @return true to stop notifying the following listeners.
   */
  fun onSlide(slideOffset: Float): Boolean

  /**
   * Called when the bottom sheet changes its state.
   *
   * @param newState The new state of the bottom sheet.
   * @return true to stop notifying the following listeners.
   */
  fun onStateChanged(newState: Int): Boolean
}
