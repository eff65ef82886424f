/*
 * Implements MetricsSender for failures. Each send or error is written to Logcat under the given
 * tag and also to CloudLogger, and flushing does nothing.
 */
package ru.pelraro.cloud.di.module.sessionmetrics

import android.util.Log
import vk.team.cloud.logger.facade.CloudLogger

class MetricsErrorLogger(
    private val trackerName: String?,
    private val tag: String
) : MetricsSender {

    override fun sendMetric(
        metricKey: String,
        data: Map<String, String>?,
        exception: Throwable?
    ) {
        val msg = "Error sending: $metricKey >> $data."
        Log.e(tag, msg, exception)
        // CloudLogger always gets a throwable: a missing exception is replaced with a new
        // RuntimeException.
        CloudLogger.cLogE(exception ?: RuntimeException("Error sending AMT metric. Empty exception.")) {
            "$tag: $msg"
        }
    }

    override fun error(message: String, exception: Throwable?) {
        Log.e(tag, message, exception)
        CloudLogger.cLogE(exception ?: RuntimeException("Error sending AMT metric. Empty exception.")) {
            "$tag: $message"
        }
    }

    /**
     * Nothing is buffered, so there is nothing to flush.
     */
    override fun flush() = Unit
}
