package bottomsheet

import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_COLLAPSED
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_DRAGGING
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_HALF_EXPANDED
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_HIDDEN
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_SETTLING
import com.google.android.material.bottomsheet.BottomSheetBehavior.State
import kotlin.math.roundToInt

/**
 * Returns true from onStateChanged only when it applied a pending state, so other listeners
 * otherwise keep receiving events.
 */
class SheetAutoExpander(
  private val behavior: BottomSheetBehavior<*>,
  private val bottomSheet: View,
  private val shortExpandedSwipe: Boolean
) : BottomSheetListener {

  /**
   * The last reported slide offset.
   */
  private var slideOffset = 0f

  /**
   * The pending sheet state:
   *
   *  * Null: sheet will not use a pending state change.
   *  * Non Null: sheet will switch to the given state.
   */
  private var pendingState: Int? = null

  /**
   * Whether the sheet is half expandable.
   *
   *
   * If the content height is less than the parent height, we can expand the bottom sheet to half
   * height as an intermediate state.
   */
  private var halfExpandable = false

  /**
   * Whether the sheet has entered the expanded state.
   */
  private var expanded = false

  /**
   * Whether the sheet is being dragged.
   */
  private var dragging = false

  /**
   * Whether the sheet is settling right after a drag.
   */
  private var settling = false

  /**
   * The parent height.
   */
  private var parentHeight = -1

  /**
   * The bottom sheet height.
   */
  private var sheetHeight = -1

  init {
    // We must wait until the sheet is laid out to resolve the half state.
    if (!ViewCompat.isLaidOut(bottomSheet) || bottomSheet.isLayoutRequested) {
      bottomSheet.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {

        override fun onLayoutChange(
          view: View,
          left: Int,
          top: Int,
          right: Int,
          bottom: Int,
          oldLeft: Int,
          oldTop: Int,
          oldRight: Int,
          oldBottom: Int
        ) {
          // Removed first so the heights are measured once. Later layouts, including those caused
          // by onSlide resizing the sheet, do not re-measure.
          view.removeOnLayoutChangeListener(this)
          val parent = bottomSheet.parent
          sheetHeight = bottomSheet.height
          parentHeight = (parent as View).height
          // sheetHeight >= 0 and below parentHeight keeps parentHeight positive, so the division
          // is safe. E.g. 600 in 1500 gives a ratio of 0.4.
          halfExpandable = sheetHeight >= 0 && sheetHeight < parentHeight
          if (halfExpandable) {
            behavior.halfExpandedRatio = sheetHeight / parentHeight.toFloat()
          }
          // The behavior uses the half expanded ratio only when fit-to-contents is off.
          behavior.isFitToContents = !halfExpandable
        }
      })
    } else {
      // Same measurement as the layout listener, done at once because the layout is already final.
      sheetHeight = bottomSheet.height
      val parent = bottomSheet.parent
      parentHeight = (parent as View).height
      halfExpandable = sheetHeight >= 0 && sheetHeight < parentHeight
      if (halfExpandable) {
        behavior.halfExpandedRatio = sheetHeight / parentHeight.toFloat()
      }
      behavior.isFitToContents = !halfExpandable
    }
  }

  /**
   * Reads and writes go straight to the behavior, so a write can trigger onStateChanged again.
   */
  private var currentState: Int
    @State
    get() = behavior.state
    set(state) {
      behavior.state = state
    }

  /**
   * Updates the hideable state based on the new expansion level; a collapsed sheet is moved
   * to the half expanded state instead.
   *
   * @param newState The new state (for example one of
   * [BottomSheetBehavior.STATE_HALF_EXPANDED]).
   */
  private fun updateHideable(@State newState: Int) {
    when (newState) {
      STATE_EXPANDED -> {
        // While expanded the sheet cannot be hidden directly; it must pass through half expanded,
        // which re-enables hiding.
        behavior.isHideable = false
        return
      }

      STATE_COLLAPSED -> {
        // With shortExpandedSwipe a collapsed sheet is redirected to half expanded and never rests
        // collapsed.
        setState(STATE_HALF_EXPANDED)
        return
      }

      STATE_HALF_EXPANDED -> behavior.isHideable = true
    }
    // No further action for other states.
  }

  /**
   * Sets the bottom sheet to a given state.
   *
   * @param state The target state.
   */
  private fun setState(@State state: Int) {
    currentState = state
  }

  /**
   * Sets the pending state to an actual state, unless it equals [newState].
   *
   * @param newState The new state.
   *
   * @return Whether the actual state changed.
   */
  private fun applyPendingState(newState: Int): Boolean {
    var pending = pendingState
    // A pending state equal to the reported one has been reached, so it is not set again.
    if (pending != null && pending == newState) {
      pending = null
    }
    if (pending != null) {
      setState(pending)
      // pendingState itself is not cleared here. true means the behavior's state now differs from
      // newState.
      if (newState != currentState) {
        return true
      }
    }
    return false
  }

  override fun onSlide(slideOffset: Float): Boolean {
    if (halfExpandable) {
      val params = bottomSheet.layoutParams as ViewGroup.LayoutParams
      // Height grows linearly from content height to parent height, e.g. 600 and 1500 at offset
      // 0.5 give 1050. Negative offsets keep 600.
      val newHeight =
        sheetHeight + (parentHeight - sheetHeight) * Math.max(slideOffset, 0f)
      params.height = newHeight.roundToInt()
      bottomSheet.layoutParams = params
    }
    this.slideOffset = slideOffset
    return false
  }

  override fun onStateChanged(newState: Int): Boolean {
    // Without a half state all transitions are left to the behavior.
    if (!halfExpandable) {
      return false
    }
    if (shortExpandedSwipe) {
      updateHideable(newState)
    }
    var changed = false
    if (newState != STATE_DRAGGING) {
      // Forces the pending target during a settle that follows a drag, or right after a drag that
      // ends without settling.
      if ((settling || dragging && newState != STATE_SETTLING) && applyPendingState(newState)) {
        changed = true
      } else if (newState == STATE_SETTLING && dragging) {
        // The target follows the direction of the last slide.
        pendingState = when {
          // Coming from expanded, any drag direction aims for half expanded, as does a zero
          // offset.
          slideOffset == 0f || expanded -> STATE_HALF_EXPANDED
          slideOffset > 0f -> STATE_EXPANDED
          slideOffset < 0f -> STATE_HIDDEN
          else -> null
        }
        changed = applyPendingState(newState)
      } else if (newState == STATE_EXPANDED) {
        expanded = true
        pendingState = STATE_HALF_EXPANDED
      } else if (newState == STATE_HALF_EXPANDED) {
        expanded = false
        pendingState = null
      }
    }
    // settling uses the previous event's dragging, so it is true only for SETTLING directly after
    // DRAGGING.
    settling = newState == STATE_SETTLING && dragging
    dragging = newState == STATE_DRAGGING
    return changed
  }
}
