/*
 * Measures media downloads made through OkHttp. callStart stamps the clock for requests whose URL
 * matches, keyed in a shared concurrent map. responseBodyEnd later looks that stamp up, reads
 * network capabilities on an IO coroutine and records one MediaDownloadMetric. The timed span
 * covers the request plus the body download. Calls with no stamp from callStart produce nothing.
 */
package ru.pelraro.appmetricstracker.api.network.okhttp.eventlisteners

import android.Manifest
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import app.permissions.PermissionUtils
import netinfo.NetworkInfoUtils
import mediametrics.MediaDownloadMetric
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import okhttp3.Call
import okhttp3.EventListener
import okhttp3.HttpUrl
import okhttp3.Request
import ru.pelraro.appmetricstracker.api.AppMetricsTracker
import ru.pelraro.appmetricstracker.api.config.AppLogger
import ru.pelraro.appmetricstracker.internal.Clock

/**
 * Times OkHttp calls whose URL passes isUrlMatching, from callStart until the response body ends, and
 * records duration, byte count, bandwidth and connection type as one metric.
 */
class MediaDownloadDetailsOkHttpEventListener(
    private val appMetricsTracker: AppMetricsTracker,
    private val loggingConfig: AppLogger,
    private val appContext: Context,
    private val isUrlMatching: (HttpUrl) -> Boolean,
    private val extrasExtractor: (HttpUrl) -> Map<String, String>,
    private val clock: Clock,
    private val metricName: String,
) : EventListener() {
    /**
     * Resolved on first use inside a recording coroutine, so the system service is fetched only
     * when a finished download is processed with network-state permission granted.
     */
    private val connectivityManagerLazy: Lazy<ConnectivityManager> =
        lazy { appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager }
    private val connectivityManager: ConnectivityManager
        get() = connectivityManagerLazy.value
    /**
     * начальные времена запросов
     */
    val requestStartTimes: ConcurrentHashMap<Int, Long> = ConcurrentHashMap()

    /**
     * SupervisorJob keeps one failing recording coroutine from cancelling the others launched on
     * this scope.
     */
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    override fun callStart(call: Call) {
        val request: Request = call.request()
        val url = request.url
        if (!isUrlMatching(url)) {
            return
        }

        val startTime = clock.now()
        // The identity hash, not the equals-based hash, is the key, so two equal requests are
        // tracked separately; responseBodyEnd must look up with the same identity key.
        requestStartTimes[System.identityHashCode(request)] = startTime
    }

    override fun responseBodyEnd(call: Call, byteCount: Long) {
        val request: Request = call.request()

        // This is null when callStart skipped the URL as non-matching, which is what filters
        // responseBodyEnd; an empty URL path also stops recording.
        val startTime: Long? = requestStartTimes[System.identityHashCode(request)]
        val segments: List<String> = request.url.pathSegments
        if (startTime != null && segments.isNotEmpty()) {

            scope.launch {

                // Without ACCESS_NETWORK_STATE the capabilities stay null, and the connection type
                // is then derived from null.
                val activeNetworkCapabilities: NetworkCapabilities? =
                    if (PermissionUtils.hasPermission(
                            appContext,
                            Manifest.permission.ACCESS_NETWORK_STATE
                        )
                    ) {
                        connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
                    } else {
                        null
                    }


                // The end time is read when the coroutine runs, so any dispatch delay adds to the
                // duration; e.g. start 1000 and now 1600 give 600.
                val total_duration: Long = clock.now() - startTime
                // Zero or negative durations are logged as a warning instead of recorded, which
                // also keeps a zero duration out of the bandwidth calculation.
                if (total_duration > 0) {
                    appMetricsTracker.recordMetric(
                        MediaDownloadMetric(
                            metricName = metricName,
                            duration = total_duration, // запрос + скачивание
                            responseContentLength = byteCount,
                            bandwidth = NetworkInfoUtils.calculateBandwidth(byteCount, total_duration),
                            connectionType = NetworkInfoUtils.getConnectionType(activeNetworkCapabilities),
                            additionalParams = extrasExtractor(request.url)
                        )
                    )
                } else {
                    loggingConfig.warn(
                        "MediaDownloadDetailsMetric",
                        "loadingDuration is negative: $total_duration"
                    )
                }
                requestStartTimes.remove(request.hashCode())
            }
        }
    }
}
