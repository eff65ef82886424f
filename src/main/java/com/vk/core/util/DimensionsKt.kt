/*
 * Forwards dp-to-pixel conversion to ScreenUtils. The JvmName annotations keep each extension from
 * clashing with the top-level function of the same JVM signature.
 */
package com.vk.core.util

fun dpToPx(dp: Float): Float {
    return ScreenUtils.dpToPixels(dp)
}

fun dpToPxInt(dp: Int): Int {
    return ScreenUtils.dpToPixelsInt(dp)
}

@JvmName("floatDpToPx")
fun Float.dpToPx(): Float = dpToPx(this)

@JvmName("intDpToPxInt")
fun Int.dpToPxInt(): Int = dpToPxInt(this)
