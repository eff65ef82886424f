/*
 * Names the time and date picker view types and their property keys, and holds default date bounds
 * for the date picker. It also converts between kotlinx DayOfWeek, which numbers Monday 1 through
 * Sunday 7, and a numbering that runs from Sunday 1 to Saturday 7. The two conversion helpers undo
 * each other on 1..7.
 */
package ru.pelraro.synolio.spec

import kotlinx.datetime.DayOfWeek
import kotlinx.datetime.LocalDate
import kotlinx.datetime.isoDayNumber

/**
 * Типы и имена свойств date/time picker.
 */
object PickerSpec {

    object TimePicker {
        const val TYPE = "time_picker"

        public const val PROP_USE_24_HOUR = "use_24_hour"
        public const val PROP_MIN_TIME = "min_time"
        public const val PROP_MAX_TIME = "max_time"
        public const val PROP_SELECTED_TIME = "selected_time"
        public const val PROP_SELECTED_TIME_VARIABLE = "selected_time_variable"
    }

    object DatePicker {
        const val TYPE = "date_picker"

        public const val PROP_MIN_DATE = "min_date"
        public const val PROP_MAX_DATE = "max_date"
        public const val PROP_SELECTED_DATE = "selected_date"
        public const val PROP_SELECTED_DATE_VARIABLE = "selected_date_variable"
        public const val PROP_FIRST_DAY_OF_WEEK = "first_day_of_week"

        val DEFAULT_MIN_DATE = LocalDate(1900, 1, 1)
        val DEFAULT_MAX_DATE = LocalDate(2100, 12, 31)
    }
}

private const val DAYS_IN_WEEK = 7

/**
 * Maps the Sunday-first number to the ISO day. For 1, (1+5)%7+1 = 7, which is Sunday, and for 2,
 * 7%7+1 = 1, which is Monday.
 */
internal fun dayOfWeekOfCalendarNumber(calendarNumber: Int): DayOfWeek? {
    // Any value outside 1..7 returns null instead of reaching the DayOfWeek constructor.
    if (calendarNumber !in 1..DAYS_IN_WEEK) return null
    return DayOfWeek((calendarNumber + 5) % DAYS_IN_WEEK + 1)
}

/**
 * ISO Monday 1 gives 1%7+1 = 2, and ISO Sunday 7 gives 0+1 = 1.
 */
internal val DayOfWeek.calendarNumber: Int
    get() = (this.isoDayNumber % DAYS_IN_WEEK) + 1
