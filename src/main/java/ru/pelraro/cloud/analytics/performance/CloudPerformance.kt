/*
 * Times operations and reports each duration as a packet named after its metric. createTimeTracker
 * returns a CloudTimeTracker bound to the one shared ReportingTransport. start records elapsed
 * realtime, and stop works out the elapsed milliseconds, merges payload, caller and bucket
 * parameters and passes them to the transport. The transport sends a packet only for enabled
 * metrics. report takes the same transport path for durations measured elsewhere. Trackers are
 * Parcelable and keep their start time across parceling.
 */
package ru.pelraro.cloud.analytics.performance

import android.os.Parcel
import android.os.Parcelable
import android.os.SystemClock

import performance.thresholds.bucketLabel

import ru.pelraro.cloud.reporting.packets.ReportDsl
import ru.pelraro.cloud.reporting.reportPacket

import team.vk.cloud.core.perfomance.BasePerformance
import team.vk.cloud.core.perfomance.Metric
import team.vk.cloud.core.perfomance.Payload
import team.vk.cloud.core.perfomance.TimeTracker

import app.performance.MetricListener

object CloudPerformance : BasePerformance() {

    /**
     * Builds a packet from the metric name, time_ms and the extra parameters; disabled metrics are
     * dropped without any report.
     */
    private class ReportingTransport : MetricListener {
        override fun onMetric(
            metric: Metric,
            timeMs: Long,
            extraParams: Map<String, String>,
        ) {
            if (metric.isEnabled) {
                // In this map sum extraParams wins on key clashes, so a time_ms passed in by the
                // caller would replace the measured value.
                ReportDsl.namedWithParams(metric.name, mapOf("time_ms" to timeMs.toString()) + extraParams)
                    .reportPacket()
            }
        }

    }

    private val transport: MetricListener = ReportingTransport()

    override fun createTimeTracker(
        metric: Metric,
        extraParameters: Map<String, String>,
    ): TimeTracker = CloudTimeTracker(
        metric = metric,
        payload = Payload(extraParameters),
        transport = getTransport(),
    )

    /**
     * Returns one "bucket" entry, labelled by bucketLabel from the metric's timestamps, or an
     * empty map when the metric has no timestamps, so no bucket key is added.
     */
    fun bucketParams(metric: Metric, timeMs: Long): Map<String, String> {
        val buckets = metric.timestamps
        if (buckets.isEmpty()) {
            return emptyMap()
        }
        return mapOf("bucket" to bucketLabel(timeMs, buckets))
    }

    private class CloudTimeTracker(
        private val metric: Metric,
        private val payload: Payload,
        private val transport: MetricListener,
    ) : TimeTracker {

        // -1 means the tracker has not been started
        @Volatile
        private var startTime: Long = -1

        override fun create(): Metric {
            return metric
        }

        fun getPayloadParams(): Map<String, String> {
            return payload.value
        }

        override fun start() {
            this.startTime = SystemClock.elapsedRealtime()
        }

        /**
         * Does nothing if start was never called. startTime is not reset, so a second stop reports
         * again from the same start.
         */
        override fun stop(extraParams: Map<String, String>) {
            if (startTime != -1L) {
                val timeMs = SystemClock.elapsedRealtime() - this.startTime
                val payloadParams = getPayloadParams()
                val bucketParams = bucketParams(create(), timeMs)
                // Later maps override earlier ones here: payload, then caller extras, then bucket.
                // A payload "bucket" key is replaced whenever the metric has timestamps.
                transport.onMetric(create(), timeMs, payloadParams + extraParams + bucketParams)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * The write order (metric, payload, startTime) must match the read order in the Parcel
         * constructor.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(create(), flags)
            dest.writeParcelable(payload, flags)
            dest.writeLong(startTime)
        }

        /**
         * The transport is not parcelled, so the restored tracker attaches to the shared one. This
         * path expects metric and payload to have been written non-null.
         */
        constructor(parcel: Parcel) : this(
            metric = parcel.readParcelable<Metric>(Metric::class.java.classLoader)!!,
            payload = parcel.readParcelable<Payload>(Payload::class.java.classLoader)!!,
            transport = getTransport()
        ) {
            startTime = parcel.readLong()
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<CloudTimeTracker> {
                override fun createFromParcel(parcel: Parcel): CloudTimeTracker = CloudTimeTracker(parcel)

                override fun newArray(size: Int): Array<CloudTimeTracker?> = arrayOfNulls<CloudTimeTracker?>(size)
            }
        }
    }

    /**
     * Returns the single ReportingTransport made with this object, so every tracker and report
     * share it.
     */
    override fun getTransport(): MetricListener {
        return transport
    }

    /**
     * Репорт по метрике
     *
     * @param metric метрика
     * @param timeMs параметр, в милисекундах
     * @param extraParams доп. параметры
     */
    fun report(
        metric: Metric,
        timeMs: Long,
        extraParams: Map<String, String> = emptyMap()
    ) {
        // Bucket entries are merged last, so they override a bucket key supplied by the caller.
        getTransport().onMetric(
            metric = metric,
            timeMs = timeMs,
            extraParams = extraParams + bucketParams(metric, timeMs),
        )
    }

}
