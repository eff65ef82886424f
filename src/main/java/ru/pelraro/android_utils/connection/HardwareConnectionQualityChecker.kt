/*
 * Rates connection quality from link bandwidth: the mean of downstream and upstream Kbps goes
 * through mapToConnectionQuality with the injected BandwidthConstants. The suspend measure looks
 * up the active network itself and turns missing capabilities or any exception into UNKNOWN, while
 * the other overload works on capabilities the caller supplies.
 */
package ru.pelraro.android_utils.connection

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import ru.pelraro.util.log.Log

class HardwareConnectionQualityChecker(
    private val connectivityManager: ConnectivityManager,
    private val bandwidthConstants: BandwidthConstants
) : ConnectionQualityChecker {

    /**
     * Integer division truncates: 1000 down and 501 up give 750.
     */
    private fun getAverageBandwidth(networkCapabilities: NetworkCapabilities) =
        (networkCapabilities.linkDownstreamBandwidthKbps + networkCapabilities.linkUpstreamBandwidthKbps) / 2

    /**
     * Unlike the suspend overload, this one has no null check or exception handling.
     */
    override fun measure(networkCapabilities: NetworkCapabilities): ConnectionQuality =
        bandwidthConstants.mapToConnectionQuality(getAverageBandwidth(networkCapabilities))

    override suspend fun measure(): ConnectionQuality {
        return try {
            val networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
            if (networkCapabilities == null) {
                LOG.w("Failed to measure connection quality, networkCapabilities is null")
                return ConnectionQuality.UNKNOWN
            }
            val averageBandwidth = getAverageBandwidth(networkCapabilities)
            val connectionQuality = bandwidthConstants.mapToConnectionQuality(averageBandwidth)
            LOG.d("Map $averageBandwidth to connection quality: $connectionQuality")
            connectionQuality
        } catch (exception: Exception) {
            LOG.e("Failed to measure connection quality", exception)
            ConnectionQuality.UNKNOWN
        }
    }

    private companion object {
        private val LOG = Log.getLog("HardwareConnectionQualityChecker")
    }
}
