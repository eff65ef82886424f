/*
 * Checks that an integer lies within an inclusive range, throwing IllegalArgumentException that
 * says whether it was too low or too high.
 */
package ru.pelraro.cloud.lmdb

import java.util.Locale

object AlbumUtils {

    /**
     * Both bounds are allowed; e.g. 5 in [0, 3] fails with "5 is out of range of [0, 3] (too
     * high)", and Locale.US keeps the digits ASCII whatever the default locale.
     */
    fun checkArgumentInRange(value: Int, lower: Int, upper: Int) {
        if (value < lower) throw IllegalArgumentException(
            String.format(
                Locale.US,
                "%d is out of range of [%d, %d] (too low)",
                value,
                lower,
                upper
            )
        )
        else if (value > upper) throw IllegalArgumentException(
            String.format(
                Locale.US,
                "%d is out of range of [%d, %d] (too high)",
                value,
                lower,
                upper
            )
        )
    }

}
