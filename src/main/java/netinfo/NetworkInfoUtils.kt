package netinfo

import android.net.NetworkCapabilities

/**
 * Network figures for download metrics: bandwidth from a byte count and a duration, and the
 * transport of the active network.
 */
object NetworkInfoUtils {

    /**
     * Bytes per second for [byteCount] bytes loaded in [durationMs] milliseconds; 0 for a
     * non-positive duration.
     */
    fun calculateBandwidth(byteCount: Long, durationMs: Long): Long =
        if (durationMs > 0) byteCount * 1000 / durationMs else 0

    /**
     * Transport of the given network capabilities; "none" when there are none.
     */
    fun getConnectionType(capabilities: NetworkCapabilities?): String = when {
        capabilities == null -> "none"
        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "wifi"
        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "cellular"
        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> "ethernet"
        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN) -> "vpn"
        else -> "unknown"
    }
}
