/*
 * Models a session as its startup type, ANR flag and metric list, plus a mutable accumulator that
 * gathers metrics by numeric id in insertion order.
 */
package ru.pelraro.appmetricstracker.internal.session

import metrics.Measurable

data class SessionInfo(
    val isAnrTrackingEnabled: Boolean,
    val startupType: SessionStartupType,
    private val metrics: List<Measurable> = emptyList(),
) {
    /**
     * Returns a fresh copy, so callers cannot change the stored list.
     */
    fun getMetrics(): List<Measurable> = metrics.toList()

    class SessionAccumulator(var startupType: SessionStartupType) {
        private val metricsById = LinkedHashMap<Long, Measurable>()
        fun addMetric(
            metricId: Long,
            appMetric: Measurable,
            isSingleton: Boolean = false
        ) {
            // A singleton metric keeps only its latest instance per class
            if (isSingleton) {
                val entry = metricsById
                    .entries
                    .firstOrNull { it.value.javaClass == appMetric.javaClass }
                if (entry != null) {
                    // Removing first puts the new entry at the end of insertion order, even when
                    // the id is reused.
                    metricsById.remove(entry.key)
                }
            }
            metricsById[metricId] = appMetric
        }
    }
}
