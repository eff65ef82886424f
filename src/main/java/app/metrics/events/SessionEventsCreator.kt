/*
 * Builds exactly one session summary event from several metric kinds: termination reason,
 * main-thread-hang details and a user-error count are each computed by a private helper into a
 * separate map, then joined with +. Because a later map replaces an earlier one's keys,
 * main_thread_hang_stage from the hang part overrides that key if an exit-reason filler set it.
 * Each helper looks only at the first metric of its type, except the error count, which counts
 * them all.
 */
package app.metrics.events

import app.metrics.core.EventsCreator
import app.metrics.core.MetricRecord
import app.permissions.PermissionUtils
import metrics2.Event2
import ru.pelraro.appmetricstracker.internal.session.SessionInfo2
import ru.pelraro.appmetricstracker.monitors.anrmonitor.AnrMetric
import ru.pelraro.appmetricstracker.monitors.exitreason.ExitReason
import ru.pelraro.appmetricstracker.monitors.exitreason.ExitReasonMetric
import ru.pelraro.appmetricstracker.monitors.session.SessionCrashMetric
import ru.pelraro.appmetricstracker.monitors.usererror.UserErrorMetric

class SessionEventsCreator(
    private val exitReasonParamsFiller: (Params, ExitReasonMetric) -> Unit = { _: Params, _: ExitReasonMetric -> },
    private val crashParamsFiller: (Params, SessionCrashMetric) -> Unit = { _: Params, _: SessionCrashMetric -> },
) : EventsCreator() {

    override fun create(sessionInfo: SessionInfo2): List<Event2> {
        return listOf(
            Event2(
                "app_metrics_session",
                exitReasonParams(sessionInfo) +
                        if (sessionInfo.isAnrTrackingEnabled) {
                            anrParams(sessionInfo)
                        } else {
                            mapOf("main_thread_hang_stage" to "NONE")
                        } +
                        errorCountParams(sessionInfo)
            )
        )
    }

    private fun exitReasonParams(sessionInfo: SessionInfo2): Map<String, String> {
        // Termination reason taken from the recorded exit reason
        if (PermissionUtils.isApi30OrLater()) {
            val record = sessionInfo.metrics.filterIsInstance<ExitReasonMetric>().firstOrNull()
                ?.let { exitReasonMetric ->
                    MetricRecord(
                        metric = exitReasonMetric,
                        params = buildMap {
                            // Put before the filler, so unlike the other creators the filler here
                            // can replace termination_reason.
                            put("termination_reason", exitReasonMetric.reason.name)

                            exitReasonParamsFiller.invoke(this, exitReasonMetric)
                        }
                    )
                }
            // No ExitReasonMetric means no termination_reason key at all, rather than a default
            // value.
            return record?.params ?: mapOf()
        }
        // Otherwise the termination reason is derived from the session crash flag
        else {
            val record = sessionInfo.metrics.filterIsInstance<SessionCrashMetric>().firstOrNull()
                ?.let { sessionCrashMetric ->
                    MetricRecord(
                        metric = sessionCrashMetric,
                        params = buildMap {
                            when {
                                // A crashed session reports REASON_CRASH; any other, including a
                                // clean exit, is reported as REASON_USER_REQUESTED.
                                sessionCrashMetric.isCrashed -> {
                                    put("termination_reason", ExitReason.REASON_CRASH.name)
                                }

                                else -> {
                                    put("termination_reason", ExitReason.REASON_USER_REQUESTED.name)
                                }
                            }

                            crashParamsFiller.invoke(this, sessionCrashMetric)
                        }
                    )
                }
            return record?.params ?: mapOf()
        }
    }

    private fun anrParams(sessionInfo: SessionInfo2): Map<String, String> {
        val anrMetric = sessionInfo.metrics.filterIsInstance<AnrMetric>().firstOrNull()
        val hasAnr = anrMetric != null

        val inBackground = anrMetric?.isInBackground ?: false
        val initialized = anrMetric?.isInitialized ?: false
        // Checks run in order, so an uninitialized hang reports INIT even when it happened in the
        // background; no hang gives NO_HANG, with main_thread_hang and
        // main_thread_hang_in_background both false.
        val hangStage = when {
            !hasAnr -> "NO_HANG"
            !initialized -> "INIT"
            inBackground -> "BG"
            else -> "FG"
        }
        return mapOf(
            "main_thread_hang" to hasAnr.toString(),
            "main_thread_hang_in_background" to inBackground.toString(),
            "main_thread_hang_session_startup_type" to sessionInfo.startupType.typeName,
            "main_thread_hang_stage" to hangStage,
        )
    }

    private fun errorCountParams(sessionInfo: SessionInfo2): Map<String, String> {
        // Every UserErrorMetric counts, so a session with zero errors still carries the key, with
        // value "0".
        val count = sessionInfo.metrics.filterIsInstance<UserErrorMetric>().size
        return mapOf("error_count" to count.toString())
    }
}
