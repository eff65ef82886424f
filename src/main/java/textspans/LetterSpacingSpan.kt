/*
 * Applies a fixed letter spacing to spanned text during both drawing and measuring.
 */
package textspans

import android.text.TextPaint
import android.text.style.MetricAffectingSpan

/**
 * Allow to apply letter spacing to TextView.
 */
class LetterSpacingSpan(
    private val letterSpacing: Float
) : MetricAffectingSpan() {

    private fun applyLetterSpacing(paint: TextPaint) {
        // The value is in ems, as TextPaint.letterSpacing expects; for example, 0.1 adds a tenth
        // of the text size between letters.
        paint.letterSpacing = letterSpacing
    }

    override fun updateDrawState(paint: TextPaint) {
        applyLetterSpacing(paint)
    }

    /**
     * Measuring with the same spacing keeps widths and line breaks consistent with the drawn text.
     */
    override fun updateMeasureState(paint: TextPaint) {
        applyLetterSpacing(paint)
    }
}
