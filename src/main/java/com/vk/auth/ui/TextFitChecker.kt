/*
 * Estimates whether text drawn with the given Paint fits in maxLines lines of maxWidthPx. It grows
 * a segment one character at a time and starts a new line once the segment reaches the width.
 */
package com.vk.auth.ui

import android.graphics.Paint

object TextFitChecker {

    fun fitsInMaxLines(
        text: String,
        maxLines: Int,
        maxWidthPx: Float,
        preparedPaint: Paint,
    ): Boolean {
        // Text that fits on one line returns true even when maxLines is 0.
        if (preparedPaint.measureText(text) <= maxWidthPx) return true

        var lineCount = 0
        var start = 0
        for (end in 1..text.length) {
            val segment = text.substring(start, end)
            if (preparedPaint.measureText(segment) >= maxWidthPx) {
                lineCount++
                start = end - 1
            }
            if (end == text.length) {
                lineCount++
            }
        }
        return maxLines >= lineCount
    }
}
