package com.vk.core.util

import java.math.RoundingMode
import java.text.DecimalFormat

object CompactNumbers {

    /**
     * Rounding DOWN stops values from rounding up into the next unit; 1_999_999 gives "1.9M", not
     * "2M", and 1_000 gives "1K".
     */
    private val optionalDecimalFormat = DecimalFormat("#.#").apply {
        roundingMode = RoundingMode.DOWN
    }
    /**
     * Declared but never used by the methods shown.
     */
    private val oneDecimalFormat = DecimalFormat("0.0").apply {
        roundingMode = RoundingMode.DOWN
    }

    /**
     * Format [num] with one digit after point if needed, and "K", "M", "B" suffix if needed
     */
    @JvmStatic
    fun formatInt(num: Int): String {
        // Negative inputs fall to the plain branch, since every threshold compares against a
        // positive value.
        return formatCompact(num.toLong())
    }

    /**
     * Format [num] with one digit after point if needed, and "K", "M", "B" suffix if needed
     */
    @JvmStatic
    fun formatCompact(num: Long): String {
        return when {
            // The branches are ordered from largest to smallest so the first match picks the
            // biggest unit; 2_500_000_000 gives "2.5B".
            num >= 1_000_000_000 -> {
                "${optionalDecimalFormat.format(num.toDouble() / 1_000_000_000.0)}B"
            }

            num >= 1_000_000 -> {
                "${optionalDecimalFormat.format(num.toDouble() / 1_000_000.0)}M"
            }

            num >= 1_000 -> {
                "${optionalDecimalFormat.format(num.toDouble() / 1_000.0)}K"
            }

            else -> {
                "$num"
            }
        }
    }
}
