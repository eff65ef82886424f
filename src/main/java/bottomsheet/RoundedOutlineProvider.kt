/*
 * Gives a view an outline with 16dp rounded corners. The bottom edge is pushed below the view, so
 * only the top corners show as rounded.
 */
package bottomsheet

import android.graphics.Outline
import android.util.TypedValue
import android.view.View
import android.view.ViewOutlineProvider

class RoundedOutlineProvider : ViewOutlineProvider() {
  override fun getOutline(
    view: View,
    outline: Outline?
  ) {
    // Converts 16dp to pixels; at density 2.0 this gives 32px.
    val cornerSize = TypedValue.applyDimension(
      TypedValue.COMPLEX_UNIT_DIP,
      16f,
      view.context.resources.displayMetrics
    )
    val left = 0
    val top = 0
    val right = view.width
    val bottom = view.height + cornerSize.toInt() // Make view height + corner size

    // Leaves the outline untouched when it is null.
    outline?.setRoundRect(left, top, right, bottom, cornerSize)
  }
}
