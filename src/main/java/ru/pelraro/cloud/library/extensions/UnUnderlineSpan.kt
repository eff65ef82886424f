/*
 * Span that turns underlining off for the text it covers, in place of UnderlineSpan's underline.
 */
package ru.pelraro.cloud.library.extensions

import android.text.TextPaint
import android.text.style.UnderlineSpan

class UnUnderlineSpan : UnderlineSpan() {
    override fun updateDrawState(ds: TextPaint) {
        ds.isUnderlineText = false
    }
}
