package ru.pelraro.cloud.feature.cloudfiles.upload.domain

import android.os.SystemClock
import app.filetab2.BannerModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter

/** Minimum interval between two PROGRESS emissions (ms). */
private const val PROGRESS_THROTTLE_INTERVAL_MS = 300L

/**
 * Suppresses an excess PROGRESS emission if less than [PROGRESS_THROTTLE_INTERVAL_MS] has
 * passed from the previous one. Non-PROGRESS banners pass unchanged and reset the timer.
 */
fun Flow<BannerModel>.throttleProgress(): Flow<BannerModel> {
    // Created per call of throttleProgress and shared by every collection of the returned flow.
    var lastEmitAt: Long? = null
    return filter { status ->
        if (status !is BannerModel.DualButtonModel) {
            // Clearing the timer lets the first Dual after any other banner through at once.
            lastEmitAt = null
            true
        } else {
            // elapsedRealtime is monotonic and doesn't jump with system time changes.
            val now = SystemClock.elapsedRealtime()
            val last = lastEmitAt
            // With emissions at 0, 100 and 350 ms, the 100 ms one is dropped and 350 ms passes and
            // becomes the new reference.
            if (last == null || now - last >= PROGRESS_THROTTLE_INTERVAL_MS) {
                lastEmitAt = now
                true
            } else {
                // A dropped update is not re-emitted later, so the last Dual before a pause can be
                // lost.
                false
            }
        }
    }
}
