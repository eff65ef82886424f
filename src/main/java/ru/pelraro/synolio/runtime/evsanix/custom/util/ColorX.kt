/*
 * Parses a color string to an Int, returning defaultValue (transparent unless given) if parsing
 * throws.
 */
package ru.pelraro.synolio.runtime.evsanix.custom.util

import android.graphics.Color

fun String.toColorIntOrDefault(defaultValue: Int = Color.TRANSPARENT): Int = runCatching {
    Color.parseColor(this)
}.getOrDefault(defaultValue)
