/*
 * Measures a view with the given specs, which default to unconstrained, and returns its measured
 * height.
 */
package ru.pelraro.synolio.runtime.utils

import android.view.View

fun View.measureHeight(
    widthMeasureSpec: Int = View.MeasureSpec.UNSPECIFIED,
    heightMeasureSpec: Int = View.MeasureSpec.UNSPECIFIED
): Int {
    measure(widthMeasureSpec, heightMeasureSpec)
    return measuredHeight
}
