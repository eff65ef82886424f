/*
 * Schedules and cancels the one-time work that later shows the session-restore notification, all
 * under a single unique work id. Scheduling depends on the config's enabled flag and on a usage
 * counter in SharedPreferences being below the show limit. The delay comes from
 * ReturnDelayCalculator, and the chosen params are saved to the store that ReturnWorker reads when
 * it runs.
 */
package ru.pelraro.authorizationsdk.feature.utilfeature.sessionrestore

import android.content.SharedPreferences
import app.session.SessionRestoreConfig
import app.session.SessionRestoreListener
import java.util.Date
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import ru.pelraro.authorizationsdk.feature.utilfeature.sessionrestore.model.ReturnParams
import ru.pelraro.authorizationsdk.feature.utilfeature.sessionrestore.model.ReturnParams.Companion.toActiveString
import ru.pelraro.authorizationsdk.feature.utilfeature.sessionrestore.model.ReturnParams.Companion.toBooleanString
import ru.pelraro.authorizationsdk.feature.utilfeature.sessionrestore.model.ReturnParams.Companion.toNameString
import ru.pelraro.authorizationsdk.feature.utilfeature.sessionrestore.model.ServiceChooserParams
import ru.pelraro.march.internal.work.WorkRequest
import ru.pelraro.util.log.InternalLogger
import work.params.WorkScheduler

class SessionRestoreHelper(
    private val config: SessionRestoreConfig,
    private val prefs: SharedPreferences,
    private val analytics: SessionRestoreListener,
    private val workScheduler: WorkScheduler,
    private val returnParamsStore: ReturnParamsStore,
    baseLogger: InternalLogger,
) {
    private val logger = baseLogger.createLogger("SessionRestoreHelper")

    private fun getUsageAmount() =
        prefs.getInt(KEY_USAGE_AMOUNT, 0)

    fun cancelScheduledWork() {
        workScheduler.cancelWork(UNIQUE_WORK_ID)
    }

    /**
     * Reads the current value, which defaults to 0, and writes it back plus one asynchronously.
     * scheduleReturn only reads this counter and never increments it.
     */
    fun incrementUsageAmount() {
        prefs.edit().putInt(
            KEY_USAGE_AMOUNT,
            getUsageAmount() + 1
        ).apply()
    }


    /**
     * With showLimit 3, a counter of 2 still schedules work and a counter of 3 does nothing. When
     * the calculator finds no slot within three days, only an error is logged, and neither params
     * nor work are stored.
     */
    fun scheduleReturn(
        returnParams: ReturnParams
    ) {
        var params: ReturnParams = returnParams
        // Forcing the service chooser replaces the given params but keeps their isActive value.
        // The replacement is what analytics, the store and the work all receive.
        if (config.isForceServiceChooser) {
            params = ServiceChooserParams(returnParams.isActive)
        }
        if (config.isEnabled && getUsageAmount() < config.showLimit) {
            val delay = ReturnDelayCalculator(
                TimeZone.getDefault(),
                config
            ).secondsUntilNextSlot(Date())

            delay?.let {
                logger.d("Delay = $it")

                val timeRange =
                    with(TimeRangeLogEvaluator()) { it.describeRange() }
                analytics.onRestoreScheduled(
                    timeRange,
                    params.toNameString(),
                    params.toBooleanString(),
                    params.toActiveString()
                )

                val timeInputData = ReturnWorker.ScheduledTimeData().apply {
                    timeScheduledMillis = System.currentTimeMillis()
                }

                val workRequest = WorkRequest.Builder(ReturnWorker::class.java, UNIQUE_WORK_ID)
                    .setInputData(timeInputData.getInputDataFromState())
                    .setInitialDelay(it.toLong(), TimeUnit.SECONDS).request

                // Params are saved before the work is enqueued so that the worker can load them
                // when it runs.
                returnParamsStore.saveReturnParams(params)
                workScheduler.enqueueWork(workRequest)
            } ?: run {
                logger.e("Bad config state")
            }
        }
    }

    private companion object {
        const val UNIQUE_WORK_ID = "newSdkReturnWorkerUniqueId"
        const val KEY_USAGE_AMOUNT = "usage_amount"
    }
}
