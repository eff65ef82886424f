/*
 * Builds one app_metrics_session event per session by merging three param maps: how the session
 * ended, the main thread hang status, and the count of user errors. The exit reason comes from
 * ExitReasonMetric when ExitReasonSupport reports support; otherwise it is inferred from
 * SessionCrashMetric. Hang details are sent only when the session says a report is available after
 * init.
 */
package ru.pelraro.appmetricstracker.internal.sender.event.creators

import ru.pelraro.appmetricstracker.internal.session.SessionInfo
import ru.pelraro.appmetricstracker.monitors.anrmonitor.AnrMetric
import ru.pelraro.appmetricstracker.monitors.exitreason.ExitReason
import ru.pelraro.appmetricstracker.monitors.exitreason.ExitReasonMetric
import ru.pelraro.appmetricstracker.monitors.session.SessionCrashMetric
import ru.pelraro.appmetricstracker.monitors.usererror.UserErrorMetric
import events.ConfigItem
import eventcreators.EventsCreator
import exitreason.ExitReasonSupport

class SessionInfoEventsCreator(
    private val exitReasonParamsFiller: MutableMap<String, String>.(ExitReasonMetric) -> Unit = {},
    private val crashParamsFiller: MutableMap<String, String>.(SessionCrashMetric) -> Unit = {}
) : EventsCreator() {
    private fun buildAnrParams(sessionInfo: SessionInfo): Map<String, String> {
        val anrMetric = sessionInfo.getMetrics().filterIsInstance<AnrMetric>().firstOrNull()
        val hasHandleConfiguration = anrMetric != null
        // A missing AnrMetric makes both flags false.
        val isMainThreadHangInBackground = anrMetric?.run { isInBackground } ?: false
        val isMainThreadHangOnSessionStartup = anrMetric?.run { isInitialized } ?: false

        // The checks run in order. No AnrMetric gives NO_HANG. A metric with isInitialized false
        // gives INIT, whatever its background flag. Otherwise isInBackground picks BG or FG.
        val stage = when {
            !hasHandleConfiguration -> "NO_HANG"
            !isMainThreadHangOnSessionStartup -> "INIT"
            isMainThreadHangInBackground -> "BG"
            else -> "FG"
        }

        return mapOf(
            "main_thread_hang" to hasHandleConfiguration.toString(),
            "main_thread_hang_in_background" to isMainThreadHangInBackground.toString(),
            "main_thread_hang_session_startup_type" to sessionInfo.sessionStartupInfo.type,
            "main_thread_hang_stage" to stage
        )
    }

    private fun buildUserErrorParams(sessionInfo: SessionInfo): Map<String, String> {
        // Counts every UserErrorMetric in the session, so a session with no errors sends "0".
        return mapOf("error_count" to sessionInfo.getMetrics().filterIsInstance<UserErrorMetric>().size.toString())
    }

    private fun buildExitReasonParams(sessionInfo: SessionInfo): Map<String, String> {
        return if (ExitReasonSupport.isSupported()) {
            val exitReason = sessionInfo.getMetrics().filterIsInstance<ExitReasonMetric>().firstOrNull()?.run {
                getMetricParams {
                    this["termination_reason"] = reason.name
                    // termination_reason is written before the filler runs, so the filler can
                    // overwrite it.
                    exitReasonParamsFiller(this, this@run)
                }
            }?.params ?: emptyMap()

            exitReason
        } else {
            val sessionCrashMetric = sessionInfo.getMetrics().filterIsInstance<SessionCrashMetric>().firstOrNull()
            sessionCrashMetric?.getMetricParams {
                // A crashed session maps to REASON_CRASH and any other to REASON_USER_REQUESTED.
                // With no SessionCrashMetric the map is empty.
                val exitReason = if (sessionCrashMetric.isCrashed) ExitReason.REASON_CRASH else ExitReason.REASON_USER_REQUESTED
                this["termination_reason"] = exitReason.name
                crashParamsFiller(this, sessionCrashMetric)
            }?.params ?: emptyMap()
        }
    }

    override fun createEvents(sessionInfo: SessionInfo): List<ConfigItem> {
        val exitReasonParams = buildExitReasonParams(sessionInfo)
        // When no report is available after init, only the stage key is sent, set to NONE, and the
        // other hang keys are left out.
        val anrParams = if (sessionInfo.isReportAvailableAfterInit) {
            buildAnrParams(sessionInfo)
        } else {
            mapOf("main_thread_hang_stage" to "NONE")
        }

        val userErrorParams = buildUserErrorParams(sessionInfo)

        // Map addition lets later maps win on a shared key, so hang and error-count values
        // override any same-named exit reason param.
        val params = (exitReasonParams + anrParams + userErrorParams)
        return listOf(ConfigItem("app_metrics_session", params))
    }
}
