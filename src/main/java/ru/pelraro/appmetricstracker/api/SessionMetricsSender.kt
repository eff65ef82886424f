/*
 * Callback interface receiving each recorded metric and each finished session.
 */
package ru.pelraro.appmetricstracker.api

import metrics.Measurable2

import ru.pelraro.appmetricstracker.internal.session.SessionInfo2

interface SessionMetricsSender {

    fun onMetricRecorded(appMetric: Measurable2)

    fun onSessionFinished(session: SessionInfo2)
}
