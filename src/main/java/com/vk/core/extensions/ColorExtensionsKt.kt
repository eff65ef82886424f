/*
 * Parses color strings into Android color ints, first expanding three- or four-digit hex shorthand
 * to full length and uppercasing, then handing the result to Color.parseColor.
 */
package com.vk.core.extensions

import android.graphics.Color

import java.util.Locale

fun parseColor(color: String): Int {
    return Color.parseColor(normalizeHex(color))
}

// Expands short forms (#RGB, #RGBA, RGB, RGBA) by doubling each digit
private fun normalizeHex(color: String): String {
    val hasHashSign = color[0] == '#'
    val expandableCount = if(hasHashSign) 4 else 3

    val normalized = when {
        // Shorthand is recognized by length alone: "#F0A" has length 4, so each digit doubles to
        // give "#FF00AA"; "F0A" yields the same.
        color.length == expandableCount || color.length == expandableCount + 1 -> {
            buildString {
                append("#")
                for (i in (if(hasHashSign) 1 else 0) until color.length) {
                    append(color[i])
                    append(color[i])
                }
            }
        }
        else -> color
    }

    return normalized.uppercase(Locale.ROOT)
}
