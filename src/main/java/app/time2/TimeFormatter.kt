/*
 * Converts a remaining time in seconds into whole hours and minutes. Each is split into tens and
 * units digits for a two-digit display. Non-positive input yields all zeros.
 */
package app.time2

class TimeFormatter {
    data class TimeResult(
        val hours: Int,
        val hoursFirstPart: Int,
        val hoursSecondPart: Int,
        val minutes: Int,
        val minutesFirstPart: Int,
        val minutesSecondPart: Int
    )

    fun toTimeResult(timeLeftInSec: Int): TimeResult {
        val (hours, minutes) = when {
            timeLeftInSec <= 0 -> 0 to 0
            // Caps hours at two digits: 99 * 3600 = 356400 seconds or more, e.g. 400000, gives 99
            // hours and 0 minutes.
            timeLeftInSec >= 99 * 60 * 60 -> 99 to 0
            else -> {
                // Leftover seconds are truncated: 3725 gives 62 minutes, then 1 hour and 2
                // minutes.
                val _minutes = timeLeftInSec / 60
                val _hours = _minutes / 60
                _hours to (_minutes % 60)
            }
        }

        val hoursFirstPart: Int
        val hoursSecondPart: Int
        /**
         * Splits into tens and units digits: 23 gives 2 and 3, 7 gives 0 and 7, 0 gives 0 and 0.
         */
        if (hours > 9) {
            hoursFirstPart = hours / 10
            hoursSecondPart = hours % 10
        } else if (hours > 0) {
            hoursFirstPart = 0
            hoursSecondPart = hours
        } else {
            hoursFirstPart = 0
            hoursSecondPart = 0
        }

        val minutesFirstPart: Int
        val minutesSecondPart: Int
        if (minutes > 9) {
            minutesFirstPart = minutes / 10
            minutesSecondPart = minutes % 10
        } else if (minutes > 0) {
            minutesFirstPart = 0
            minutesSecondPart = minutes
        } else {
            minutesFirstPart = 0
            minutesSecondPart = 0
        }

        return TimeResult(hours, hoursFirstPart, hoursSecondPart, minutes, minutesFirstPart, minutesSecondPart)
    }
}
