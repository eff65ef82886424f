package ru.pelraro.omicron.util

import update.timetable.SystemTimeProvider
import ru.pelraro.android_utils.time.TimeProvider

internal object TimeProviderFactory {
    @JvmStatic
    fun createTimeProvider(): TimeProvider {
        // A new system-clock provider is created on every call.
        return SystemTimeProvider()
    }
}
