/*
 * Schedules the unauth reminder series. Each delay in a remote JSON array of minutes becomes an
 * RTC alarm, and the absolute trigger times are saved to preferences as a JSON array.
 * subscribeCheckAndSchedule is the entry point: it schedules at once if the conditions hold,
 * otherwise it waits on remote parameter updates. Every scheduling run first cancels earlier
 * alarms and resets the saved step and trigger times. Alarm request codes are the 1-based step
 * numbers that UnAuthPusherHelper.createAlarmIntent also uses.
 */
package ru.pelraro.cloud.service.pushes.unauth

import android.app.AlarmManager
import android.content.Context

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch

import kotlin.time.DurationUnit
import kotlin.time.toDuration

import org.json.JSONArray

import ru.pelraro.cloud.remoteparams.RemoteParamsSubscriber
import ru.pelraro.cloud.utils.Preferences

import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

class UnAuthPusher(
    private val context: Context,
    private val coroutineScope: CoroutineScope,
    private val alarmManager: AlarmManager,
    private val remoteParamsProvider: Provider<RemoteParams>,
    private val preferencesProvider: Provider<Preferences>,
    private val unAuthPusherHelper: UnAuthPusherHelper,
    private val remoteParamsSubscriber: RemoteParamsSubscriber,
) {
    /**
     * Parsed once on first use and then cached, so later remote changes to the delay list do not
     * alter which steps are scheduled or cancelled here. The value is null when the parameter is
     * missing or not a JSON array of integers.
     */
    private val scheduledDelays by lazy {
        unAuthPusherHelper.parseDelayMinutes(remoteParamsProvider.get().unAuthPushDelay)
    }

    /**
     * All four must hold: the remote flag is on, the last delay gives a known variant, pushes are
     * not disabled locally, and the stored push count is at most 1.
     */
    private fun shouldSchedule(): Boolean =
        remoteParamsProvider.get().unAuthPushEnabled &&
                unAuthPusherHelper.detectVariant(remoteParamsProvider) != PushVariant.UNDEFINED &&
                !preferencesProvider().isUnAuthPushDisabled() &&
                preferencesProvider().unAuthPushCount() <= 1

    private fun scheduleAlarms() {
        cancelAlarms()
        val triggerTimes = mutableListOf<Long>()
        scheduledDelays?.let { delays ->
            PushAnalyticsReporter.reportLoginPushSent(unAuthPusherHelper.detectVariant(remoteParamsProvider))
            delays.forEachIndexed { index, delay ->
                // Steps are numbered from 1 and double as the alarm request codes
                val step = index + 1
                // For a delay of 4320 this is 259200000 ms, so that alarm is due three days from
                // now.
                val delayMs = delay.toDuration(DurationUnit.MINUTES).inWholeMilliseconds
                val triggerTime = System.currentTimeMillis() + delayMs
                triggerTimes.add(triggerTime)
                // Each step's PendingIntent uses the step as request code, so scheduling again
                // replaces that step's alarm instead of adding one.
                alarmManager.setAndAllowWhileIdle(
                    AlarmManager.RTC,
                    triggerTime,
                    unAuthPusherHelper.createAlarmIntent(context, step)
                )
            }
        }
        preferencesProvider().setUnAuthPushTriggerTimes(JSONArray(triggerTimes).toString())
    }

    fun cancelAlarms() {
        // Step progress goes back to 0 and the stored trigger times to an empty list before any
        // alarm is cancelled.
        preferencesProvider().setLastNotifiedPushStep(0)
        preferencesProvider().setUnAuthPushTriggerTimes("[]")

        if (preferencesProvider().isUnAuthPushDisabled()) unAuthPusherHelper.disableBootReceiver(context)
        // Rebuilds the broadcast for request codes 1..n; it matches the scheduled PendingIntent,
        // so AlarmManager can cancel it.
        scheduledDelays?.forEachIndexed { index, _ ->
            alarmManager.cancel(unAuthPusherHelper.createAlarmIntent(context, index + 1))
        }
    }

    fun subscribeCheckAndSchedule() {
        if (shouldSchedule()) {
            scheduleAlarms()
        } else {
            // Only changes of unAuthPushEnabled pass through. The first value is also delivered,
            // so conditions are rechecked once on subscribe. Collection lasts until coroutineScope
            // is cancelled.
            coroutineScope.launch {
                remoteParamsSubscriber.updates
                    .map { it.unAuthPushEnabled }
                    .distinctUntilChanged()
                    .collect {
                        if (shouldSchedule()) {
                            scheduleAlarms()
                        }
                    }
            }
        }
    }
}
