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
    
    private val activeNetworkCapabilities: NetworkCapabilities?
        get() = try {
            connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
        } catch (e: Exception) {
            LOG.e("Failed to get active network capabilities", e)
            null
        }
    
    override fun isDataSaverMode(): Boolean {
        // Only the fully enabled restrict-background status counts; the whitelisted and disabled
        // statuses both return false.
        return connectivityManager.restrictBackgroundStatus == ConnectivityManager.RESTRICT_BACKGROUND_STATUS_ENABLED
    }
    
    override fun isVpnMode(): Boolean {
        // Comparing with true turns a missing network or missing capabilities into false.
        return activeNetworkCapabilities?.hasTransport(NetworkCapabilities.TRANSPORT_VPN) == true
    }
}
