package ru.pelraro.utils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlinx.datetime.Instant

object TimeUtils {
    @JvmStatic
    fun millisToSeconds(millis: Long): Long = TimeUnit.MILLISECONDS.toSeconds(millis)

    @JvmStatic
    fun daysInMillis(days: Long): Long = TimeUnit.DAYS.toMillis(days)

    @JvmStatic
    fun daysInMillis(days: Int): Long = TimeUnit.DAYS.toMillis(days.toLong())

    @JvmStatic
    fun toMillis(instant: Instant): Long = instant.toEpochMilliseconds()

    @JvmStatic
    fun toMillis(seconds: Int): Long = TimeUnit.SECONDS.toMillis(seconds.toLong())

    /** Formats [millis] with the [pattern] of SimpleDateFormat in the device's locale and zone. */
    @JvmStatic
    fun formatDate(pattern: String, millis: Long): String = SimpleDateFormat(pattern, Locale.getDefault()).format(Date(millis))
}

object CalendarUtils {
    /** Moves the calendar to 00:00:00.000 of its day. */
    @JvmStatic
    fun setStartOfDay(calendar: Calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
    }
}

object RandomStringGenerator {
    private const val ALPHABET = "abcdefghijklmnopqrstuvwxyz0123456789"
    private val random = java.security.SecureRandom()

    /** A random string of lower-case letters and digits. */
    @JvmStatic
    fun generate(length: Int): String = buildString(length) { repeat(length) { append(ALPHABET[random.nextInt(ALPHABET.length)]) } }
}
