package app.browser.support

import android.view.View

/** Sets the view's padding on all four sides, in px. */
fun View.applyPadding(left: Int, top: Int, right: Int, bottom: Int) {
    setPadding(left, top, right, bottom)
}
