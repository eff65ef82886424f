/*
 * Estimates how likely it is that traffic goes through a VPN by collecting six yes/no signals and
 * adding fixed weights for those present. Two signals come from the active network's capabilities,
 * three from scanning up network interfaces by name and MTU, and one from JVM proxy properties.
 * Whether the active network is cellular picks the weight table. Probes turn their expected
 * exceptions into false, and computeProbability returns 0 if anything still throws.
 */
package team.vk.cloud.vpn.detect.impl.domain

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import java.net.NetworkInterface
import java.net.SocketException
import java.util.Collections
import vk.team.cloud.logger.facade.CloudLogger

class VpnDetector(private val context: Context) {

    /**
     * Every probe runs before weighting. Example: on cellular with VPN transport and a tun
     * interface the sum is 0.7 + 0.2 = 0.9, while the same signals off cellular give 0.3 + 0.1 =
     * 0.4.
     */
    fun computeProbability(): Float {
        return try {
            val hasCellular = hasCellularTransport()
            val hasVpn = hasVpnTransport()
            val hasTunnel = anyUpInterfaceMatches(::hasTunnelName)
            val hasProtocol = anyUpInterfaceMatches(::hasVpnProtocolName)
            val hasProxy = hasSystemProxy()
            val hasLowMtu = hasLowMtuInterface()

            // Only the transport, tunnel and protocol weights differ between branches; proxy and
            // low MTU add 0.05 in either.
            val probability = if (hasCellular) {
                (if (hasVpn) 0.7f else 0f) +
                    (if (hasTunnel) 0.2f else 0f) +
                    (if (hasProtocol) 0.1f else 0f) +
                    (if (hasProxy) 0.05f else 0f) +
                    (if (hasLowMtu) 0.05f else 0f)
            } else {
                (if (hasVpn) 0.3f else 0f) +
                    (if (hasTunnel) 0.1f else 0f) +
                    (if (hasProtocol) 0.05f else 0f) +
                    (if (hasProxy) 0.05f else 0f) +
                    (if (hasLowMtu) 0.05f else 0f)
            }
            CloudLogger.logDebug(TAG) {
                "probability=$probability cellular=$hasCellular transport=$hasVpn commonIface=$hasTunnel " +
                    "additionalIface=$hasProtocol proxy=$hasProxy unusualMtu=$hasLowMtu"
            }
            probability
        } catch (e: Exception) {
            CloudLogger.logDebug(TAG) {
                "detect failed: $e"
            }
            // A failure scores 0, the same as finding no signals.
            0f
        }
    }

    /**
     * Returns false when there is no active network or no capabilities. On SecurityException it
     * falls back to the interface-name checks, so it can then agree with hasTunnel and
     * hasProtocol.
     */
    private fun hasVpnTransport(): Boolean {
        return try {
            val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetwork = cm.activeNetwork ?: return false
            val caps = cm.getNetworkCapabilities(activeNetwork) ?: return false
            caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
        } catch (_: SecurityException) {
            anyUpInterfaceMatches { hasTunnelName(it) || hasVpnProtocolName(it) }
        } catch (_: Exception) {
            false
        }
    }

    /**
     * Any failure counts as not cellular, which selects the lower weight table.
     */
    private fun hasCellularTransport(): Boolean {
        return try {
            val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetwork = cm.activeNetwork ?: return false
            val caps = cm.getNetworkCapabilities(activeNetwork) ?: return false
            caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
        } catch (_: Exception) {
            false
        }
    }

    /**
     * Only interfaces that are up are tested, so a tunnel that is down is ignored; a failed
     * enumeration counts as no match.
     */
    private fun anyUpInterfaceMatches(predicate: (String) -> Boolean): Boolean {
        return try {
            Collections.list(NetworkInterface.getNetworkInterfaces())
                .any { it.isUp && predicate(it.name) }
        } catch (_: SocketException) {
            false
        }
    }

    /**
     * Case-sensitive substring match anywhere in the name, such as tun0 or ppp1.
     */
    private fun hasTunnelName(name: String): Boolean {
        return name.contains("tun") || name.contains("ppp") || name.contains("pptp")
    }

    private fun hasVpnProtocolName(name: String): Boolean {
        return name.contains("utun") || name.contains("clnt") || name.contains("wg") ||
            name.contains("ipsec") || name.contains("l2tp")
    }

    /**
     * True once any of the three host properties is set. A missing or non-numeric port becomes 0,
     * which never counts as a listed port.
     */
    private fun hasSystemProxy(): Boolean {
        return try {
            val directProxy = System.getProperty("http.proxyHost")
            val proxyHostHttps = System.getProperty("https.proxyHost")
            val interceptProxy = System.getProperty("socksProxyHost")

            val httpProxyPort = System.getProperty("http.proxyPort")?.toIntOrNull() ?: 0
            val httpsProxyPort = System.getProperty("https.proxyPort")?.toIntOrNull() ?: 0

            val httpProxySuspicious = directProxy != null && httpProxyPort != 0 && httpProxyPort in proxyPorts
            val httpsProxySuspicious = proxyHostHttps != null && httpsProxyPort != 0 && httpsProxyPort in proxyPorts

            httpProxySuspicious
                || httpsProxySuspicious
                || interceptProxy != null
                || directProxy != null
                || proxyHostHttps != null
        } catch (_: Exception) {
            false
        }
    }

    /**
     * Example: a tun0 interface at MTU 1280 counts, while one at 1500 does not.
     */
    private fun hasLowMtuInterface(): Boolean {
        return try {
            Collections.list(NetworkInterface.getNetworkInterfaces())
                .any { it.isUp && it.mtu < 1400 && (hasTunnelName(it.name) || hasVpnProtocolName(it.name)) }
        } catch (_: SocketException) {
            false
        }
    }

    private companion object {
        const val TAG = "VpnDetector"
        val proxyPorts = listOf(80, 443, 4080, 7000, 7044, 8082, 12345)
    }
}
