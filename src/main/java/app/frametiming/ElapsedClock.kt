/*
 * Wraps SystemClock.elapsedRealtime, milliseconds since boot including deep sleep, in an object.
 */
package app.frametiming

import android.os.SystemClock

object ElapsedClock {
    fun elapsedRealtime(): Long = SystemClock.elapsedRealtime()
}
