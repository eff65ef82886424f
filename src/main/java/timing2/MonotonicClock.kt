package timing2

import android.os.SystemClock
import java.util.concurrent.TimeUnit

object MonotonicClock {

    /**
     * Captured once when the object is first touched; later wall-clock changes never shift now(),
     * which advances only with elapsed realtime.
     */
    private val epochNanos = TimeUnit.MILLISECONDS.toNanos(System.currentTimeMillis())
    private val startElapsedNanos = SystemClock.elapsedRealtimeNanos()

    // Wall-clock time at startup, advanced by the elapsed realtime since then.
    @JvmStatic
    fun now(): Long = epochNanos + SystemClock.elapsedRealtimeNanos() - startElapsedNanos
}
