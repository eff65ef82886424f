package app.metrics.core

/**
 * One metric of a session with the event parameters built for it.
 */
data class MetricRecord<M>(
    val metric: M,
    val params: Map<String, String>,
)
