package ru.pelraro.appmetricstracker.internal.session

import metrics.Measurable2

/**
 * A finished session as the senders and event creators see it: how it started, whether ANRs were
 * tracked and the metrics recorded in it, in order.
 */
data class SessionInfo2(
    val isAnrTrackingEnabled: Boolean,
    val startupType: SessionStartupType,
    val metrics: List<Measurable2> = emptyList(),
) {
    /** The recorded metrics of type [T]. */
    inline fun <reified T> metricRecords(): List<T> = metrics.filterIsInstance<T>()
}
