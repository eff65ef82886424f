/*
 * Holds the latest session info process-wide and answers whether that session recorded a crash.
 */
package ru.pelraro.cloud.di.module.sessionmetrics

import ru.pelraro.appmetricstracker.internal.session.SessionInfo2
import ru.pelraro.appmetricstracker.monitors.session.SessionCrashMetric

object SessionInfoHolder {
    private var currentSessionInfo: SessionInfo2? = null
    fun hasCrashed(): Boolean {
        // The first SessionCrashMetric in the metrics decides; no session, no metrics or no such
        // metric gives false.
        return currentSessionInfo?.metrics?.firstNotNullOfOrNull { it as? SessionCrashMetric }?.isCrashed
            ?: false
    }

    fun setSessionInfo(sessionInfo: SessionInfo2){
        currentSessionInfo = sessionInfo
    }
}
