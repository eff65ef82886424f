/*
 * Applies a typeface and turns on subpixel text positioning. It does so for both drawing and
 * measuring, so that measured widths match the drawn text.
 */
package com.vk.core.util

import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.MetricAffectingSpan

class TypefaceSpan2(private val typeface: Typeface?) : MetricAffectingSpan() {

    override fun updateDrawState(textPaint: TextPaint) {
        // A null typeface keeps the paint's current font, while the subpixel flag is still set.
        if (typeface != null) {
            textPaint.typeface = typeface
        }
        textPaint.flags = textPaint.flags or Paint.SUBPIXEL_TEXT_FLAG
    }

    override fun updateMeasureState(textPaint: TextPaint) {
        if (typeface != null) {
            textPaint.typeface = typeface
        }
        textPaint.flags = textPaint.flags or Paint.SUBPIXEL_TEXT_FLAG
    }
}
