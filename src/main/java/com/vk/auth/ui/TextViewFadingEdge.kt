/*
 * Turns on horizontal fading edges 1.5 line heights long; lineHeight 40 gives 60 px.
 */
package com.vk.auth.ui

import android.widget.TextView
import kotlin.math.roundToInt

fun TextView.applyFadingEdge() {
    isHorizontalFadingEdgeEnabled = true
    fadingEdgeLength = (lineHeight * 1.5f).roundToInt()
}
