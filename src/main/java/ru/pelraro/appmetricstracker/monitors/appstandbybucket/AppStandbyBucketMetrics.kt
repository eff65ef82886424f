/*
 * Records how long an app spent in each standby bucket, split by foreground or background and by
 * doze state, along with its starting and ending bucket, foreground, doze, power-save and network
 * state. defaultMetric turns this into a flat string-to-string Event: first the per-bucket
 * durations, then the initial and final flags, then the network fields through putNetworkState.
 * Equality and hashing cover every constructor field. The nested codec converts instances to and
 * from JSON with kotlinx.serialization, using the json instance it inherits from MetricSerializer.
 */
package ru.pelraro.appmetricstracker.monitors.appstandbybucket

import metrics2.Event
import kotlinx.serialization.Serializable
import metrics.Measurable
import metrics.MetricSerializer

/**
 * Because the two foreground flags have default values, kotlinx.serialization treats them as
 * optional, so JSON without those keys decodes them as false; the other fields must be present.
 */
@Serializable
internal class AppStandbyBucketMetrics(
    private val timeSpentByBucket: Map<String, BucketTimeSpent>,
    private val initialBucket: String,
    private val finalBucket: String,
    private val initialForeground: Boolean = false,
    private val finalForeground: Boolean = false,
    private val initialDozeMode: Boolean,
    private val finalDozeMode: Boolean,
    private val initialPowerSaveMode: Boolean,
    private val finalPowerSaveMode: Boolean,
    private val initialNetworkState: NetworkState?,
    private val finalNetworkState: NetworkState?
) : Measurable {

    /**
     * Duration keys are built from the bucket name, and only positive values are written. For
     * example, a bucket "active" with fgDozeMs=0 and bgNotDozeMs=1200 yields the single entry
     * time_in_active_bucket_bg_not_doze="1200".
     */
    override fun defaultMetric(): Event {
        val metric = mutableMapOf<String, String>()

        timeSpentByBucket.forEach { (bucket, timeSpent) ->
            if (timeSpent.fgDozeMs > 0) {
                metric["time_in_${bucket}_bucket_fg_doze"] = timeSpent.fgDozeMs.toString()
            }
            if (timeSpent.fgNotDozeMs > 0) {
                metric["time_in_${bucket}_bucket_fg_not_doze"] = timeSpent.fgNotDozeMs.toString()
            }
            if (timeSpent.bgDozeMs > 0) {
                metric["time_in_${bucket}_bucket_bg_doze"] = timeSpent.bgDozeMs.toString()
            }
            if (timeSpent.bgNotDozeMs > 0) {
                metric["time_in_${bucket}_bucket_bg_not_doze"] = timeSpent.bgNotDozeMs.toString()
            }
        }

        // Unlike the durations, these state entries are always written, and booleans become "true"
        // or "false".
        metric["initial_bucket"] = initialBucket
        metric["final_bucket"] = finalBucket
        metric["initial_foreground"] = initialForeground.toString()
        metric["final_foreground"] = finalForeground.toString()
        metric["initial_doze_mode"] = initialDozeMode.toString()
        metric["final_doze_mode"] = finalDozeMode.toString()
        metric["initial_power_save_mode"] = initialPowerSaveMode.toString()
        metric["final_power_save_mode"] = finalPowerSaveMode.toString()

        // A null network state adds no keys, so a consumer must treat missing initial_network_ or
        // final_network_ keys as "state unknown".
        putNetworkState(metric, "initial_network_", initialNetworkState)
        putNetworkState(metric, "final_network_", finalNetworkState)

        // The event name here differs from the codec's getMetricName value "app_standby_bucket".
        return Event("app_metrics_standby_bucket", metric)
    }

    /**
     * Writes eight entries, each key being the prefix plus a field name, for example
     * initial_network_is_active. privateDnsMode is stored as-is, and the other fields are
     * converted with toString.
     */
    private fun putNetworkState(
        metric: MutableMap<String, String>,
        prefix: String,
        state: NetworkState?
    ) {
        if (state == null) return
        metric["${prefix}is_active"] = state.isActive.toString()
        metric["${prefix}is_lost"] = state.isLost.toString()
        metric["${prefix}is_blocked"] = state.isBlocked.toString()
        metric["${prefix}has_internet_capability"] = state.hasInternetCapability.toString()
        metric["${prefix}is_validated"] = state.isValidated.toString()
        metric["${prefix}has_internet"] = state.hasInternet.toString()
        metric["${prefix}has_vpn"] = state.hasVpn.toString()
        metric["${prefix}private_dns_mode"] = state.privateDnsMode
    }

    /**
     * Compares all eleven fields. Map equality ignores entry order, and the nested BucketTimeSpent
     * and NetworkState values are compared with their own equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AppStandbyBucketMetrics) return false
        if (timeSpentByBucket != other.timeSpentByBucket) return false
        if (initialBucket != other.initialBucket) return false
        if (finalBucket != other.finalBucket) return false
        if (initialForeground != other.initialForeground) return false
        if (finalForeground != other.finalForeground) return false
        if (initialDozeMode != other.initialDozeMode) return false
        if (finalDozeMode != other.finalDozeMode) return false
        if (initialPowerSaveMode != other.initialPowerSaveMode) return false
        if (finalPowerSaveMode != other.finalPowerSaveMode) return false
        if (initialNetworkState != other.initialNetworkState) return false
        if (finalNetworkState != other.finalNetworkState) return false
        return true
    }

    /**
     * Combines the same eleven fields as equals, multiplying by 31 at each step and counting a
     * null network state as 0, so equal instances get equal hashes.
     */
    override fun hashCode(): Int {
        var result = timeSpentByBucket.hashCode()
        result = 31 * result + initialBucket.hashCode()
        result = 31 * result + finalBucket.hashCode()
        result = 31 * result + initialForeground.hashCode()
        result = 31 * result + finalForeground.hashCode()
        result = 31 * result + initialDozeMode.hashCode()
        result = 31 * result + finalDozeMode.hashCode()
        result = 31 * result + initialPowerSaveMode.hashCode()
        result = 31 * result + finalPowerSaveMode.hashCode()
        result = 31 * result + (initialNetworkState?.hashCode() ?: 0)
        result = 31 * result + (finalNetworkState?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "AppStandbyBucketMetrics(" +
                "timeSpentByBucket=$timeSpentByBucket, " +
                "initialBucket=$initialBucket, " +
                "finalBucket=$finalBucket, " +
                "initialForeground=$initialForeground, " +
                "finalForeground=$finalForeground, " +
                "initialDozeMode=$initialDozeMode, " +
                "finalDozeMode=$finalDozeMode, " +
                "initialPowerSaveMode=$initialPowerSaveMode, " +
                "finalPowerSaveMode=$finalPowerSaveMode, " +
                "initialNetworkState=$initialNetworkState, " +
                "finalNetworkState=$finalNetworkState)"
    }

    /**
     * Round-trips instances as JSON through the serializer() in scope for the class; parse throws
     * if the input lacks a required field or does not match the schema.
     */
    internal object AppStandbyBucketCodec : MetricSerializer<AppStandbyBucketMetrics>() {
        override fun getMetricName(): String = "app_standby_bucket"

        override fun parse(json: String): AppStandbyBucketMetrics {
            return this.json.decodeFromString(serializer(), json)
        }

        override fun serialize(metric: AppStandbyBucketMetrics): String {
            return this.json.encodeToString(serializer(), metric)
        }
    }
}
