/*
 * Answers TimeProvider with the wall-clock time and Android's boot-relative clock.
 */
package ru.pelraro.cloud.utils

import android.os.SystemClock
import ru.pelraro.android_utils.time.TimeProvider

class SystemTimeProvider : TimeProvider {
    override val currentTimeMillis get() = System.currentTimeMillis()
    override val elapsedRealtime get() = SystemClock.elapsedRealtime()
}
