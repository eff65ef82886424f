package team.vk.cloud.vpn.detect.impl.data

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.vk.network.unstable.NetworkCheck

/**
 * Extended network check through the VK SDK. No VK SDK check is available in this build, so the
 * check itself fails (read as a failed check); the Wi-Fi state is read from the system.
 */
class VkSdkExtendedNetworkCheck(
    private val context: Context,
) : NetworkCheck {

    override fun run(): Boolean = throw UnsupportedOperationException("no VK API behind this stand-in")

    override fun isWifi(): Boolean {
        return try {
            val connectivityManager = context.getSystemService(ConnectivityManager::class.java)
            connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
                ?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true
        } catch (e: Exception) {
            false
        }
    }
}
