/*
 * Supplies the system-clock time provider, creating a new instance on each call.
 */
package ru.pelraro.omicron.util

import update.timetable.SystemTimeProvider
import update.timetable.TimeProvider2 as TimeProvider

internal object TimeProviderFactory {
    @JvmStatic
    fun createTimeProvider(): TimeProvider {
        return SystemTimeProvider()
    }
}
