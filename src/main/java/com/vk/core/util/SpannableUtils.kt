/*
 * Text helpers for spans and layout. copySpans moves spans from a source text into a builder at an
 * offset. fitsWithinLines joins its parts and measures them with a StaticLayout to decide whether
 * the joined text is returned.
 */
package com.vk.core.util

import android.text.Layout
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.StaticLayout
import android.text.TextPaint
import android.text.TextUtils
import com.vk.log.Logger
import kotlin.math.min

object SpannableUtils {

    fun copySpans(
        text: CharSequence,
        builder: SpannableStringBuilder,
        shift: Int = 0
    ) {
        if (text !is Spanned) return
        // Spans that start past the builder's current end are skipped, and ends are clamped to it.
        // E.g. with shift 5 and length 12, a span at 0..10 becomes 5..12.
        val length = builder.length
        for (span in text.getSpans(0, text.length, Any::class.java)) {
            val spanStart = text.getSpanStart(span) + shift
            val spanEnd = text.getSpanEnd(span) + shift
            val spanFlags = text.getSpanFlags(span)
            // TODO Should we check span start/end?
            if (spanStart <= length) {
                builder.setSpan(span, spanStart, min(spanEnd, length), spanFlags)
            }
        }
    }

    /**
     * Returns the concatenation of the given text objects if they fit within the
     * specified width and maximum number of lines, otherwise null.
     */
    fun fitsWithinLines(
        paint: TextPaint,
        width: Int,
        maxLines: Int,
        vararg text: CharSequence?
    ): CharSequence? {
        val joined = TextUtils.concat(*text)
        // StaticLayout rejects a negative width, so the error is logged lazily and null is
        // returned before any layout is built.
        if (width < 0) {
            Logger.errorLazy { IllegalArgumentException("Width must be greater than or equal to zero (width = $width)") }
            return null
        } else {
            // Lays the text out at the given width with normal alignment, no extra spacing and no
            // font padding. E.g. maxLines 2 and three wrapped lines gives null.
            val lineCount: Int = StaticLayout(
                joined,
                0, joined.length,
                paint,
                width,
                Layout.Alignment.ALIGN_NORMAL,
                1.0f,
                0.0f,
                false).lineCount
            return if (lineCount <= maxLines) {
                joined
            } else {
                null
            }
        }
    }

}
