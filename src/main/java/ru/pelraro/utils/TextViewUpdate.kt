package ru.pelraro.utils

import android.widget.TextView

/**
 * Makes the text view take up text that was just set on it (AutoAuthSnackbar sets HTML with links
 * and a link movement method): it is measured and drawn again.
 */
fun TextView.updateTextView() {
    requestLayout()
    invalidate()
}
