package mediametrics

import metrics.Measurable2
import metrics2.Event2

/**
 * One media download: duration, size, bandwidth and connection type, sent under [metricName]
 * together with the additional params.
 */
class MediaDownloadMetric(
    private val metricName: String,
    private val duration: Long,
    private val responseContentLength: Long,
    private val bandwidth: Long,
    private val connectionType: String,
    private val additionalParams: Map<String, String> = emptyMap(),
) : Measurable2 {

    override fun defaultMetric(): Event2 = Event2(
        metricName,
        mapOf(
            "duration" to duration.toString(),
            "response_content_length" to responseContentLength.toString(),
            "bandwidth" to bandwidth.toString(),
            "connection_type" to connectionType,
        ) + additionalParams
    )
}
