package time

import android.os.SystemClock
import ru.pelraro.android_utils.time.TimeProvider

/** The device clocks. */
class DefaultTimeProvider : TimeProvider {
    override val currentTimeMillis: Long get() = System.currentTimeMillis()
    override val elapsedRealtime: Long get() = SystemClock.elapsedRealtime()
}
