/*
 * Decides when and how to ask the user to exempt the app from battery optimization, and reports
 * the result. tryOpenScreen checks a backoff schedule, builds an intent through PowerSaverHelper
 * and the A/B config variant, starts it, and records a pending event. handleActivityResult then
 * reads that event once to send analytics. syncState keeps the stored whitelist flag, the schedule
 * and a Firebase user property in step with the system state, and runs at construction and after
 * each intent is built or a result arrives.
 */
package ru.pelraro.cloud.utils.powersaver

import android.app.Application
import android.content.Context
import android.content.Intent
import com.google.firebase.analytics.FirebaseAnalytics
import java.util.concurrent.TimeUnit
import app.battery.BatteryExperimentTracker
import dependencies.OptimizationDependencies
import remoteconfig.abtest.AbConfigLoader
import ru.pelraro.cloud.library.utils.livedata.SingleLiveEvent
import ru.pelraro.cloud.utils.powersaver.api.IOptimizationFeatureApi
import ru.pelraro.cloud.utils.powersaver.remote_params.Variants
import ru.pelraro.cloud.utils.powersaver.ui.OptimizationActivity
import app.ui.common.LifecycleListener

class PowerSaverFeature(
    private val application: Application,
    private val dependencies: OptimizationDependencies
) : IOptimizationFeatureApi {

    /**
     * Backoff schedule that limits how often tryOpenScreen may show the prompt.
     */
    private val schedule = PromptSchedule(dependencies)
    private val analytics = BatteryExperimentTracker(dependencies.analytics)
    /**
     * Its config supplies the variant, expId and customUiAutoStartDelay used below.
     */
    private val optimizationStats = AbConfigLoader(dependencies.gson2)
    private var optimizationState = SingleLiveEvent<Unit>(true)

    private var pendingEvent: EventType? = null
    /**
     * Whitelist status last persisted; syncState compares it with the live status to detect a
     * change.
     */
    private var wasEnabled = dependencies.preferences.getBooleanByKey(KEY_ENABLED, false)

    init {
        syncState()
    }

    /**
     * Returns null when the permission is missing, or when the app is already whitelisted and
     * alsoWhenWhiteListed is false. A whitelisted app with the flag set gets the settings list;
     * otherwise the config variant picks the system dialog or the custom activity.
     */
    private fun assembleOpenOptimizationIntent(
        context: Context,
        alsoWhenWhiteListed: Boolean
    ): Intent? {
        if (!isFeatureAvailable()) return null

        val flowConfig = optimizationStats.config

        return when {
            PowerSaverHelper.isWhiteListed(application) -> {
                if (alsoWhenWhiteListed) {
                    PowerSaverHelper.createIgnoreBatteryIntent(
                        application
                    )
                } else {
                    null
                }
            }

            flowConfig.variant == Variants.SYSTEM_UI -> {
                PowerSaverHelper.createRequestIgnoreIntent(
                    application
                )
            }

            flowConfig.variant == Variants.CUSTOM_UI -> {
                // The delay is configured in seconds and converted to milliseconds, e.g. 5 becomes
                // 5000.
                OptimizationActivity.createIntent(
                    context,
                    flowConfig.customUiAutoStartDelay * 1000L
                )
            }

            else -> null
        }.also {
            // Runs for every branch that is reached, including null results, but not on the early
            // return for a missing permission.
            syncState()
        }
    }

    private fun launchOptimizationFlow(
        screen: LifecycleListener,
        alsoWhenWhiteListed: Boolean
    ): Boolean {
        if (!isFeatureAvailable()) return false

        val intent = assembleOpenOptimizationIntent(
            screen.requireContext(),
            alsoWhenWhiteListed
        ) ?: return false

        // The request code lets handleActivityResult tell this result apart from others.
        screen.startActivityForResult(intent, OPTIMIZATION_REQUEST_CODE)
        return true
    }

    private fun syncState() {
        val isEnabled = PowerSaverHelper.isWhiteListed(application)
        // A change from whitelisted to not whitelisted resets the schedule, so the next prompt
        // becomes due at once.
        if (wasEnabled && !isEnabled) {
            schedule.reset()
        }
        wasEnabled = isEnabled
        dependencies.preferences.saveBooleanByKey(KEY_ENABLED, isEnabled)
        // No permission gives UNSUPPORTED, whitelisted gives OFF, and otherwise ON; the user
        // property becomes e.g. app_off.
        val status = when {
            !PowerSaverHelper.hasIgnoreBatteryPermission(application) -> PowerSaverHelper.PowerSaveState.UNSUPPORTED
            PowerSaverHelper.isWhiteListed(application) -> PowerSaverHelper.PowerSaveState.OFF
            else -> PowerSaverHelper.PowerSaveState.ON
        }
        FirebaseAnalytics.getInstance(application).setUserProperty("battery_optimization", "app_${status.value}")
    }

    private data class EventType(val source: String, val force: Boolean, val experimentId: String)

    // Следующий показ откладывается по шагам: 1, 3, 7, затем 30 дней
    private class PromptSchedule(private val dependencies: OptimizationDependencies) {
        private val intervalsDays = arrayOf(1L, 3L, 7L, 30L)
        private var nextTimeMillis = dependencies.preferences.getLongByKey(KEY_NEXT_TIME_MILLIS, 0L)
        private var stepIndex = dependencies.preferences.getIntByKey(KEY_STEP_INDEX, Int.MIN_VALUE)

        fun isDue(): Boolean {
            // When dependencies.isEnabled is false the prompt is never due, whatever the stored
            // time.
            if (!dependencies.isEnabled) return false
            return nextTimeMillis <= System.currentTimeMillis()
        }

        fun advance(force: Boolean) {
            // A forced advance only pushes the next time to at least one day from now; it never
            // shortens a later time and leaves the step index unchanged.
            if (force) {
                val dayMillis = TimeUnit.DAYS.toMillis(1)
                if (nextTimeMillis < System.currentTimeMillis() + dayMillis) {
                    nextTimeMillis = System.currentTimeMillis() + dayMillis
                    dependencies.preferences.saveLongByKey(KEY_NEXT_TIME_MILLIS, nextTimeMillis)
                }
                return
            }

            stepIndex = (stepIndex + 1).coerceIn(0, intervalsDays.size - 1)
            nextTimeMillis =
                System.currentTimeMillis() + TimeUnit.DAYS.toMillis(intervalsDays[stepIndex])
            dependencies.preferences.saveIntByKey(KEY_STEP_INDEX, stepIndex)
            dependencies.preferences.saveLongByKey(KEY_NEXT_TIME_MILLIS, nextTimeMillis)
        }

        /**
         * Clears the stored values and the in-memory copy, so isDue is true again and the next
         * advance starts at the one-day step.
         */
        fun reset() {
            dependencies.preferences.saveIntByKey(KEY_STEP_INDEX, Int.MIN_VALUE)
            dependencies.preferences.saveLongByKey(KEY_NEXT_TIME_MILLIS, 0L)
            nextTimeMillis = 0L
            stepIndex = Int.MIN_VALUE
        }

        companion object {
            private const val KEY_NEXT_TIME_MILLIS = "a3ca34fb-55a0-456b-8f52-a1e66b054c85"
            private const val KEY_STEP_INDEX = "bb918a20-b8a7-41c0-b68c-bf5744833843"
        }
    }

    companion object {
        private const val OPTIMIZATION_REQUEST_CODE = 20001
        private const val KEY_ENABLED = "1fef8972-9d96-4a80-a114-4a95cb245e52"
    }

    override fun isFeatureAvailable(): Boolean = PowerSaverHelper.hasIgnoreBatteryPermission(application)

    /**
     * Reports a forced or normal result when a pending event exists. A result with no pending
     * event, e.g. after openScreen, which sets none, is reported as lost.
     */
    override fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        if (requestCode !=  OPTIMIZATION_REQUEST_CODE) return false

        // Syncing first means newState reflects what the user just chose.
        syncState()
        val newState = isOptimizationEnabled()
        val event = pendingEvent
        pendingEvent = null
        if (event != null) {
            // pendingEvent is cleared once read, so a later result does not reuse the last event.
            if (event.force) {
                analytics.reportForcedResult(event.experimentId, event.source, newState)
            } else {
                analytics.reportResult(event.experimentId, event.source, newState)
            }
        } else {
            analytics.reportLost(newState)
        }
        // Fires a one-shot signal on the private live event after every matching result.
        optimizationState.setValue(Unit)
        return true
    }

    override fun tryOpenScreen(screen: LifecycleListener, source: String): Boolean {
        // The whitelist branch is skipped here (false), so users who are already exempt are not
        // prompted.
        if (!schedule.isDue()) return false
        if (launchOptimizationFlow(screen, false)) {
            val experimentId = optimizationStats.config.expId
            analytics.reportShow(experimentId, source)
            pendingEvent = EventType(source, false, experimentId)
            // The schedule advances only after a launch succeeds, so a failed attempt does not use
            // up a backoff step.
            schedule.advance(false)
            return true
        }
        return false
    }

    /**
     * Bypasses the schedule and availability checks, always starting the custom activity with a
     * one-second delay.
     */
    override fun openScreen(screen: LifecycleListener) {
        screen.startActivityForResult(
            OptimizationActivity.createIntent(application, 1000L),
            OPTIMIZATION_REQUEST_CODE
        )
    }

    override fun isOptimizationEnabled(): Boolean = !PowerSaverHelper.isWhiteListed(application)
}
