/*
 * Replaces the paint typeface for spanned text during both measuring and drawing.
 */
package textspans

import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.MetricAffectingSpan

internal class TypefaceSpan(
	private val typeface: Typeface
) : MetricAffectingSpan() {

	private fun applyTypeface(paint: TextPaint) {
		paint.typeface = typeface
	}

	override fun updateDrawState(ds: TextPaint) {
		applyTypeface(ds)
	}

	/**
	 * Measuring with the same typeface keeps text widths and line breaks consistent with the drawn
	 * glyphs.
	 */
	override fun updateMeasureState(paint: TextPaint) {
		applyTypeface(paint)
	}
}
