/*
 * Reports the active network's capabilities and the Data Saver status from ConnectivityManager.
 * isVpnMode is built on activeNetworkCapabilities, so a failed lookup reads as "no VPN" instead of
 * throwing.
 */
package ru.pelraro.android_utils.provider

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import ru.pelraro.util.log.Log

/**
 * Provider for accessing network information.
 */
class DefaultNetworkInfoProvider(private val connectivityManager: ConnectivityManager) : NetworkInfoProvider {
    private companion object {
        val LOG = Log.getLog("NetworkInfoRepository")
    }
    
    override val activeNetworkCapabilities: NetworkCapabilities?
        get() = try {
            // Any exception from these calls is logged and becomes a null result.
            connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
        } catch (e: Exception) {
            LOG.e("Failed to get active network capabilities", e)
            null
        }
    
    /**
     * Only the fully enabled status counts here. A whitelisted app, which is exempt from Data
     * Saver, gets false.
     */
    override val isDataSaverMode: Boolean
        get() = connectivityManager.restrictBackgroundStatus == ConnectivityManager.RESTRICT_BACKGROUND_STATUS_ENABLED
    
    override val isVpnMode: Boolean
        get() = activeNetworkCapabilities?.hasTransport(NetworkCapabilities.TRANSPORT_VPN) == true

    /**
     * Maps the status constant to a lowercase label. A value outside the three known ones gives
     * null, not a default string.
     */
    override fun restrictBackgroundStatus(): String? = when (connectivityManager.restrictBackgroundStatus) {
        ConnectivityManager.RESTRICT_BACKGROUND_STATUS_DISABLED -> "disabled"
        ConnectivityManager.RESTRICT_BACKGROUND_STATUS_WHITELISTED -> "whitelisted"
        ConnectivityManager.RESTRICT_BACKGROUND_STATUS_ENABLED -> "enabled"
        else -> null
    }
}
