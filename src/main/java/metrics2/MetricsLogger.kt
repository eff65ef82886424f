/*
 * Implements MetricsSenderLogger for a given tracker name and tag, receiving each metric key with
 * its string data map.
 */
package metrics2

import ru.pelraro.appmetricstracker.api.sender.MetricsSenderLogger

class MetricsLogger(
    private val trackerName: String?,
    private val tag: String,
) : MetricsSenderLogger {

    override fun log(metricKey: String, data: Map<String, String>) {
        data.toString()
    }

}
