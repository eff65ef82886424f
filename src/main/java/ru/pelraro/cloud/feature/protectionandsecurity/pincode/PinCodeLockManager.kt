package ru.pelraro.cloud.feature.protectionandsecurity.pincode

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.SystemClock
import com.vk.lifecycle.ActivityLifecycleCallbacksAdapter
import ru.pelraro.cloud.ui.views.PinCodeCheckerActivity
import ru.pelraro.cloud.utils.CloudSettings

/**
 * Decides when a screen must be covered by the PIN check: a PIN is set and the app comes back from
 * the background (none of its screens started) after more than the chosen block time since its last
 * screen paused. Moving between screens does not lock, as the next one starts before the last stops;
 * a cold start locks.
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

    /** [consume] clears a pending [suppressNextLock], a shown lock and the app's return, as a real resume does. */
    fun shouldLock(activity: Activity, consume: Boolean): Boolean {
        watchStarts(activity)
        if (!enabled || activity is PinCodeCheckerActivity) return false
        val cameBack = backgrounded
        if (consume) backgrounded = false
        if (suppressed || isLockShown) {
            if (consume) {
                suppressed = false
                isLockShown = false
            }
            return false
        }
        if (!CloudSettings.getInstance().hasPinCode()) return false
        val pausedAt = lastPauseTime
        return pausedAt < 0 || cameBack && SystemClock.elapsedRealtime() - pausedAt > blockTimeMillis()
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
        private val BLOCK_TIMES_MILLIS = longArrayOf(0L, 60_000L, 300_000L, 1_800_000L)

        @Volatile
        private var lastPauseTime = -1L

        private var watched: Application? = null
        private val startedScreens = HashSet<Activity>()
        private var backgrounded = false

        /** Keeps the app's started screens from its first one on: none started is the background. */
        private fun watchStarts(screen: Activity) {
            if (watched === screen.application) return
            watched = screen.application
            startedScreens.clear()
            startedScreens.add(screen)
            backgrounded = false
            lastPauseTime = -1L
            screen.application.registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacksAdapter() {
                override fun onActivityStarted(activity: Activity) {
                    startedScreens.add(activity)
                }

                override fun onActivityStopped(activity: Activity) {
                    startedScreens.remove(activity)
                    if (startedScreens.isEmpty() && !activity.isChangingConfigurations) backgrounded = true
                }

                override fun onActivityDestroyed(activity: Activity) {
                    startedScreens.remove(activity)
                }
            })
        }

        /** The next lock check locks, as after a cold start. */
        @JvmStatic
        fun requireLock() {
            lastPauseTime = -1L
        }
    }
}
