// Stand-in for Yandex DivKit (com.yandex.div, not served).
// The style of a text label: a() size, b() font variation settings, c() typeface, d() and e() offsets,
// f() letter spacing, g() colour.
package com.yandex.div.internal.widget.slider

import android.graphics.Typeface

class c_2(
    private val fontSize: Float,
    private val fontVariationSettings: String?,
    private val typeface: Typeface,
    private val offsetX: Float,
    private val offsetY: Float,
    private val letterSpacing: Float,
    private val textColor: Int,
) {
    fun a(): Float = fontSize
    fun b(): String? = fontVariationSettings
    fun c(): Typeface = typeface
    fun d(): Float = offsetX
    fun e(): Float = offsetY
    fun f(): Float = letterSpacing
    fun g(): Int = textColor
}
