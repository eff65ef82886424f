/*
 * Forwards BottomSheetBehavior callbacks to registered BottomSheetListener objects in the order
 * they were added, and drops the View argument.
 */
package bottomsheet

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

class BottomSheetCallbackDispatcher : BottomSheetBehavior.BottomSheetCallback() {

  /**
   * Duplicates are allowed, so a listener added twice is called twice.
   */
  private val listeners = mutableListOf<BottomSheetListener>()

  fun addListener(callback: BottomSheetListener) {
    listeners.add(callback)
  }

  // Listeners are called in order until one of them returns true.
  override fun onSlide(bottomSheet: View, slideOffset: Float) {
    listeners.any { it.onSlide(slideOffset) }
  }

  override fun onStateChanged(
    bottomSheet: View,
    newState: Int
  ) {
    // Uses the same short-circuit as onSlide, and the result of any is discarded.
    listeners.any { it.onStateChanged(newState) }
  }
}
