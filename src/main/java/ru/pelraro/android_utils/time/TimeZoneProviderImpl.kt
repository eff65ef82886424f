/*
 * Resolves zones through java.util.TimeZone and falls back to the device default when the id is
 * empty, when the lookup throws, or when it yields GMT for any id other than "GMT" or "UTC". For
 * example, an unknown id like "Foo/Bar" gives the default zone, while "GMT" keeps GMT.
 */
package ru.pelraro.android_utils.time

import java.util.TimeZone

class TimeZoneProviderImpl : TimeZoneProvider {
    override fun defaultTimeZone(): TimeZone = TimeZone.getDefault()

    override fun getTimeZoneById(timeZoneId: String): TimeZone {
        if (timeZoneId.isEmpty()) {
            return TimeZone.getDefault()
        }
        val timeZone = try {
            TimeZone.getTimeZone(timeZoneId)
        } catch (e: Exception) {
            return TimeZone.getDefault()
        }
        // TimeZone.getTimeZone return "GMT" if there isn't tz with timeZoneId
        if (timeZone.id == "GMT" && timeZoneId != "GMT" && timeZoneId != "UTC") {
            return TimeZone.getDefault()
        }
        return timeZone
    }
}
