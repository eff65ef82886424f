/*
 * Decides whether to arm a one-shot alarm that later delivers a broadcast to
 * PushTokenUpdateBroadcastReceiver, and can cancel that alarm. planUpdate checks the remote flag,
 * then authorization, then whether an alarm is already pending, and schedules only when all three
 * pass. Each outcome except "already planned" is reported as a planning event. cancel,
 * isAlreadyPlanned and schedule all build the same intent and request code, so they all refer to
 * one PendingIntent.
 */
package ru.pelraro.cloud.pushes.token.update

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.SystemClock
import java.util.concurrent.TimeUnit
import ru.pelraro.cloud.reporting.reportPacket
import ru.pelraro.cloud.reporting.packets.ReportDsl
import ru.pelraro.cloud.utils.Preferences
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import vk.team.cloud.logger.facade.CloudLogger

/**
 * Also used by PushTokenUpdateWorker as its no-update reason, so both sides report the same
 * string.
 */
internal const val PERIODIC_UPDATE_DISABLED_REASON = "periodic_update_disabled"

class PushTokenUpdatePlanner(
    private val alarmManager: AlarmManager,
    private val applicationContext: Context,
    private val remoteParamsProvider: Provider<RemoteParams>,
    private val preferencesProvider: Provider<Preferences>
) {

    /**
     * Alarm and PendingIntent matching relies on the same component and REQUEST_CODE. Cancelling
     * the PendingIntent as well makes isAlreadyPlanned return false, so a later planUpdate can
     * schedule again.
     */
    fun cancel() {
        CloudLogger.logDebug { cancelMessage() }

        val intent = Intent(applicationContext, PushTokenUpdateBroadcastReceiver::class.java)
        val pendingIntent = PendingIntent.getBroadcast(
            applicationContext,
            REQUEST_CODE,
            intent,
            PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
        )

        alarmManager.cancel(pendingIntent)
        pendingIntent.cancel()
    }

    /**
     * The first failing check wins. For example, if the flag is off and the user is logged out,
     * only periodic_update_disabled is reported. The "already planned" branch sends no event and
     * does not reschedule.
     */
    fun planUpdate() {
        when {
            !isPeriodicUpdateEnabled() -> {
                CloudLogger.logDebug { disabledMessage() }
                recordPlanning(isPlanned = false, reason = PERIODIC_UPDATE_DISABLED_REASON)
            }

            !isUserAuthorized() -> {
                CloudLogger.logDebug { unauthorizedMessage() }
                recordPlanning(isPlanned = false, reason = USER_NOT_AUTHORIZED_REASON)
            }

            isAlreadyPlanned() -> {
                CloudLogger.logDebug { alreadyPlannedMessage() }
            }

            else -> {
                CloudLogger.logDebug { planningMessage() }
                recordPlanning(isPlanned = true)
                schedule()
            }
        }
    }

    private fun isPeriodicUpdateEnabled() = remoteParamsProvider.invoke().isPushTokenPeriodicUpdateEnabled()

    private fun isUserAuthorized() = preferencesProvider.invoke().isAuthorized()

    /**
     * FLAG_NO_CREATE returns null when no matching PendingIntent exists. Because of FLAG_ONE_SHOT,
     * the system discards the PendingIntent once the alarm sends it, so this is false again inside
     * the receiver and the next alarm can be armed.
     */
    private fun isAlreadyPlanned(): Boolean {
        val intent = Intent(applicationContext, PushTokenUpdateBroadcastReceiver::class.java)
        val pendingIntent = PendingIntent.getBroadcast(
            applicationContext,
            REQUEST_CODE,
            intent,
            PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE
        )
        return pendingIntent != null
    }

    private fun schedule() {
        val intent = Intent(applicationContext, PushTokenUpdateBroadcastReceiver::class.java)
        val pendingIntent = PendingIntent.getBroadcast(
            applicationContext,
            REQUEST_CODE,
            intent,
            PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
        )

        // The interval is in milliseconds. For example, 3_600_000 gives a trigger one hour after
        // now and logs "60 minutes".
        val updateInterval = remoteParamsProvider.invoke().getPushTokenUpdateInterval()

        // Elapsed-realtime wakeup ignores wall-clock changes and wakes the device.
        // setAndAllowWhileIdle lets the alarm fire during Doze, although the delivery time is
        // inexact.
        alarmManager.setAndAllowWhileIdle(
            AlarmManager.ELAPSED_REALTIME_WAKEUP,
            SystemClock.elapsedRealtime() + updateInterval,
            pendingIntent
        )

        CloudLogger.logDebug { plannedMessage(updateInterval) }
    }

    /**
     * The reason is left out when null. A successful plan sends {is_planned=true}, and a skipped
     * one sends, for example, {is_planned=false, reason=user_not_authorized}.
     */
    private fun recordPlanning(isPlanned: Boolean, reason: String? = null) {
        val params = mutableMapOf<String, String>().apply {
            put(IS_PLANNED_KEY, isPlanned.toString())
            reason?.let {
                put(REASON_KEY, it)
            }
        }

        reportPacket(
            ReportDsl.namedWithParams(PLANNING_EVENT_KEY, params)
        )
    }

    companion object {
        /**
         * Must stay the same in all three PendingIntent builders, or cancel and the pending check
         * would miss the armed alarm.
         */
        private const val REQUEST_CODE = 1_922_526

        private const val USER_NOT_AUTHORIZED_REASON = "user_not_authorized"

        private const val IS_PLANNED_KEY = "is_planned"

        private const val REASON_KEY = "reason"

        private const val PLANNING_EVENT_KEY = "push_token_update_planning"

        private fun cancelMessage() = "Cancelling push token update"

        private fun plannedMessage(updateInterval: Long) = "Push token update is planned in ${TimeUnit.MILLISECONDS.toMinutes(updateInterval)} minutes"

        private fun disabledMessage() = "Push token update no need because feature flag is disabled"

        private fun unauthorizedMessage() = "Push token update no need because user not authorized"

        private fun alreadyPlannedMessage() = "Push token update is already planned"

        private fun planningMessage() = "Planning push token update"
    }
}
