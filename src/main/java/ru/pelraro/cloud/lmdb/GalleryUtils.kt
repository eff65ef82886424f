/*
 * Shared gallery constants, an inclusive range check and date-label formatting.
 */
package ru.pelraro.cloud.lmdb

import java.text.SimpleDateFormat
import java.util.Locale

object GalleryUtils {
    const val GALLERY = "gallery"
    const val GEO = "geo"
    const val FAV = "fav"

    fun checkArgumentInRange(value: Int, lower: Int, upper: Int) {
        // Both bounds are inclusive: 5 with bounds [1, 5] passes, while 0 or 6 throws
        // IllegalArgumentException.
        if (lower > value || value > upper) {
            throw IllegalArgumentException(
                String.format(
                    Locale.US, "%d is out of range of [%d, %d] (too low)", value, lower, upper
                )
            )
        }
    }

    fun getMonthAndYearString(ts: Long): String {
        // ts is in epoch milliseconds. LLLL gives the standalone full month name.
        return monthAndYearFormatter.format(ts)
    }

    private val monthAndYearFormatter: SimpleDateFormat =
        SimpleDateFormat("LLLL yyyy", Locale.getDefault())

    fun getOnlyYearString(ts: Long):String {
        return onlyYearFormatter.format(ts)
    }

    private val onlyYearFormatter: SimpleDateFormat =
        SimpleDateFormat("yyyy", Locale.getDefault())
}
