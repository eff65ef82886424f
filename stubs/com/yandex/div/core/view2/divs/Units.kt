// Stand-in for Yandex DivKit (com.yandex.div, not served).
// Unit conversions: dp and sp to pixels, and (a_2.t) pixels to dp. TextViewExtensionsKt.m() tells whether the
// platform has font variation settings (API 26).
package com.yandex.div.core.view2.divs

import android.os.Build
import android.util.DisplayMetrics
import android.util.TypedValue

fun Long.dpToPx(metrics: DisplayMetrics): Int =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, toFloat(), metrics).toInt()

fun Long.spToPx(metrics: DisplayMetrics): Int =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, toFloat(), metrics).toInt()

object a_2 {
    fun t(px: Int, metrics: DisplayMetrics): Float = px / metrics.density
}

object TextViewExtensionsKt {
    fun m(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
}
