package app.viewext

import android.view.View
import android.widget.ImageView

/**
 * Sets [resId] as image resource or hides this image view as gone and sets null image drawable if [resId] is null or 0
 */
fun ImageView.setImageResOrHide(resId: Int?) {
    // Null and 0 are both treated as no image, and the view is removed from layout.
    if (resId == null || resId == 0) {
        setImageDrawable(null)
        visibility = View.GONE
    } else {
        setImageResource(resId)
        visibility = View.VISIBLE
    }
}
