/*
 * Measures how many bytes this app's uid sent and received since the monitor started, summed over
 * cellular and Wi-Fi. At construction, a coroutine on the metrics storage scope reads the starting
 * totals as baselines and hooks the background, stop and destroy events of the app state storage.
 * Each such event, if canWork allows, launches a report that subtracts the baselines from fresh
 * totals. Totals come from NetworkStatsManager summary queries filtered by uid.
 */
package ru.pelraro.appmetricstracker.monitors.traffic.summary

import android.Manifest
import android.annotation.SuppressLint
import android.app.usage.NetworkStats.Bucket
import android.app.usage.NetworkStatsManager
import android.content.Context
import android.net.NetworkCapabilities
import android.telephony.TelephonyManager
import kotlinx.coroutines.launch
import ru.pelraro.appmetricstracker.api.AppMetricsTracker
import ru.pelraro.appmetricstracker.api.config.AppLogger
import ru.pelraro.appmetricstracker.monitors.AppMonitor
import app.permissions.PermissionUtils.hasPermission
import app.permissions.PermissionUtils.isApi29OrLater
import app.permissions.PermissionUtils.isBuildSupported
import app.permissions.PermissionUtils.isRunningUnderJUnit

internal class SummaryTrafficMonitor(
    private val context: Context,
    private val loggingConfig: AppLogger,
    private val appMetricsTracker: AppMetricsTracker,
    private val bucketFactory: BucketFactory = BucketFactory { newBucket() },
    private val canWork: () -> Boolean = ::defaultCanWork,
) : AppMonitor {

    private val uid = context.applicationInfo.uid

    private val networkStatsManager =
        context.getSystemService(Context.NETWORK_STATS_SERVICE) as NetworkStatsManager?

    private var txBaseline = 0L
    private var rxBaseline = 0L

    init {
        // The lifecycle callbacks are registered only when both baseline reads succeed; if either
        // throws, no report is ever scheduled.
        appMetricsTracker.metricsStorage.launch {
            // Totals at start serve as the baseline; whatever was read before a failure is kept
            var txBaseline = 0L
            var rxBaseline = 0L
            try {
                txBaseline = getTotalTxBytes()
                rxBaseline = getTotalRxBytes()

                appMetricsTracker.appStateStorage
                    .doOnBackground(::startCalculation)
                    .doOnStop(::startCalculation)
                    .doOnDestroy(::startCalculation)

            } catch (ex: Exception) {
                loggingConfig.logError(ex, "An occurred error when traffic size receiving")
            }
            // The locals shadow the fields, so the fields are written only once, after the reads
            // finish or fail.
            this@SummaryTrafficMonitor.txBaseline = txBaseline
            this@SummaryTrafficMonitor.rxBaseline = rxBaseline
        }
    }

    // Background, stop and destroy all call this, so one session can produce several reports, each
    // measured from the same starting baselines.
    private fun startCalculation() {
        if (canWork()) {
            appMetricsTracker.metricsStorage.launch {
                reportTraffic()
            }
        }
    }

    private fun reportTraffic() {
        try {
            // Example: a tx baseline of 1000 and a current total of 4500 give txBytes 3500.
            val txTrafficSize = getTotalTxBytes() - txBaseline
            val rxTrafficSize = getTotalRxBytes() - rxBaseline
            appMetricsTracker.removeMetric(
                SummaryTrafficMetric(
                    txBytes = txTrafficSize,
                    rxBytes = rxTrafficSize
                )
            )
        } catch (ex: Exception) {
            loggingConfig.logError(ex, "An occurred error when traffic size receiving")
        }
    }

    private fun getTotalRxBytes(): Long = getMobileRxBytes() + getWifiRxBytes()

    // Every total runs two summary queries, one cellular and one Wi-Fi, so one report issues four
    // queries in all.
    private fun getTotalTxBytes(): Long = getMobileTxBytes() + getWifiTxBytes()

    private fun getMobileRxBytes(): Long = querySummaryBytes(
        NetworkCapabilities.TRANSPORT_CELLULAR,
        getSubscriberId(),
        ::mobileRxBytesFromBucket
    )

    private fun mobileRxBytesFromBucket(bucket: Bucket): Long = bucket.rxBytes

    private fun getMobileTxBytes(): Long = querySummaryBytes(
        NetworkCapabilities.TRANSPORT_CELLULAR,
        getSubscriberId(),
        ::mobileTxBytesFromBucket
    )

    private fun mobileTxBytesFromBucket(bucket: Bucket): Long = bucket.txBytes

    private fun getWifiRxBytes(): Long = querySummaryBytes(
        NetworkCapabilities.TRANSPORT_WIFI,
        "",
        ::wifiRxBytesFromBucket
    )

    private fun wifiRxBytesFromBucket(bucket: Bucket): Long = bucket.rxBytes

    private fun getWifiTxBytes(): Long = querySummaryBytes(
        NetworkCapabilities.TRANSPORT_WIFI,
        "",
        ::wifiTxBytesFromBucket
    )

    private fun wifiTxBytesFromBucket(bucket: Bucket): Long = bucket.txBytes

    @SuppressLint("MissingPermission")
    private fun getSubscriberId(): String? = if (
        hasPermission(context, Manifest.permission.READ_PHONE_STATE) &&
        isApi29OrLater().not()
    ) {
        val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        telephonyManager.subscriberId
    } else {
        null
    }

    private fun querySummaryBytes(
        connectionType: Int,
        subscriberId: String?,
        getBytes: (Bucket) -> Long
    ): Long {
        val now = System.currentTimeMillis()
        // Start time 0 and end time now ask for everything the system holds up to this moment. A
        // missing service gives null stats, and the method then returns 0.
        val stats = networkStatsManager?.querySummary(
            connectionType,
            subscriberId,
            0L,
            now
        )
        var totalBytes = 0L
        // One bucket object is reused: getNextBucket overwrites it on each pass, and only entries
        // for this app's uid are added.
        val bucket = bucketFactory.create()
        while (stats?.hasNextBucket() == true) {
            stats.getNextBucket(bucket)
            if (bucket.uid == uid) {
                totalBytes += getBytes(bucket)
            }
        }
        stats?.close()
        return totalBytes
    }

    // Lets tests supply buckets instead of building NetworkStats.Bucket directly; the default uses
    // newBucket.
    fun interface BucketFactory {
        fun create(): Bucket
    }

    companion object {

        private fun newBucket() = Bucket()

        /**
         * The default gate blocks reporting on unsupported builds and under JUnit; the constructor
         * parameter can replace it.
         */
        private fun defaultCanWork() = isBuildSupported() && !isRunningUnderJUnit()
    }

}
