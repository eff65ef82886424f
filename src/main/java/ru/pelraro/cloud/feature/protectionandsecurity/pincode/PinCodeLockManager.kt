package ru.pelraro.cloud.feature.protectionandsecurity.pincode

import android.app.Activity
import android.content.Intent
import android.os.SystemClock
import ru.pelraro.cloud.ui.views.PinCodeCheckerActivity
import ru.pelraro.cloud.utils.CloudSettings

/**
 * Decides when a screen must be covered by the PIN check: a PIN is set and the app stayed in the
 * background (no screen resumed) for longer than the chosen block time. The pause time is shared by
 * all screens, so moving between them does not lock; a cold start locks.
 */
class PinCodeLockManager {

    fun interface PinCodeLauncher {
        fun launch(activity: Activity)
    }

    private var launcher: PinCodeLauncher = PinCodeLauncher { activity ->
        activity.startActivityForResult(Intent(activity, PinCodeCheckerActivity::class.java), REQUEST_CODE)
    }
    private var enabled = true
    private var suppressed = false

    var isLockShown = false
        private set

    fun setLauncher(launcher: PinCodeLauncher): PinCodeLockManager {
        this.launcher = launcher
        return this
    }

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    /** The next lock check passes without locking. */
    fun suppressNextLock() {
        suppressed = true
    }

    fun recordPauseTime() {
        if (enabled) lastPauseTime = SystemClock.elapsedRealtime()
    }

    /** [consume] clears a pending [suppressNextLock] and a shown lock, as a real resume does. */
    fun shouldLock(activity: Activity, consume: Boolean): Boolean {
        if (!enabled || activity is PinCodeCheckerActivity) return false
        if (suppressed || isLockShown) {
            if (consume) {
                suppressed = false
                isLockShown = false
            }
            return false
        }
        if (!CloudSettings.getInstance().hasPinCode()) return false
        val pausedAt = lastPauseTime
        return pausedAt < 0 || SystemClock.elapsedRealtime() - pausedAt > blockTimeMillis()
    }

    fun lockIfNeeded(activity: Activity) {
        if (shouldLock(activity, true)) {
            isLockShown = true
            launcher.launch(activity)
        }
    }

    private fun blockTimeMillis(): Long =
        BLOCK_TIMES_MILLIS.getOrElse(CloudSettings.getInstance().pinTimeSelection) { 0L }

    companion object {
        const val REQUEST_CODE = 10123

        /** Entries of the block time choice (R.array.pin_time_sources), by index. */
        private val BLOCK_TIMES_MILLIS = longArrayOf(0L, 60_000L, 300_000L, 900_000L, 1_800_000L)

        @Volatile
        private var lastPauseTime = -1L

        /** The next lock check locks, as after a cold start. */
        @JvmStatic
        fun requireLock() {
            lastPauseTime = -1L
        }
    }
}
