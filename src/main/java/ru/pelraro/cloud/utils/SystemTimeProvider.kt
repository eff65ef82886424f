package ru.pelraro.cloud.utils

import ru.pelraro.android_utils.time.TimeProvider

/**
 * Supplies wall-clock time, so values can jump if the device clock changes.
 */
class SystemTimeProvider : TimeProvider {
    override fun getCurrentTimeMillis() = System.currentTimeMillis()
}
