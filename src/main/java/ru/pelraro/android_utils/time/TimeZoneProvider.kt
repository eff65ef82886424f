/*
 * Supplies the default time zone and looks up zones by identifier.
 */
package ru.pelraro.android_utils.time

import java.util.TimeZone

interface TimeZoneProvider {
    fun defaultTimeZone(): TimeZone
    fun getTimeZoneById(timeZoneId: String): TimeZone
}
