/*
 * Tracks the networks the system reports and reduces them to one connection category. After start
 * registers a callback that matches any network, each available network's capabilities go into a
 * shared synchronized map and lost networks are removed. Every change then recomputes the
 * category, which is published through state. The has* queries scan the same map, so each is true
 * if any tracked network matches. start may run only once, and it also reads the battery service
 * and launches a coroutine that logs snapshots from another provider.
 */
package ru.pelraro.cloud.service.network.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.BatteryManager
import java.util.Collections
import java.util.LinkedHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import ru.pelraro.network.NetworkCallbackStateProvider
import vk.team.cloud.logger.facade.CloudLogger

object NetworkStateReceiver {

    private var started = false
    private var batteryManager: BatteryManager? = null

    /**
     * Maps each network to the capabilities read when it became available, in insertion order. A
     * value is null when the manager returns none, and such entries match nothing in the has*
     * queries.
     */
    private val capabilitiesByNetwork = Collections.synchronizedMap(LinkedHashMap<Network, NetworkCapabilities?>())

    // Remaining battery capacity in percent, or -1 before start
    val chargeCounter: Int
        get() = batteryManager?.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
            ?: -1

    val capabilitiesMap
        get() = capabilitiesByNetwork

    /**
     * Locks the map itself because a synchronized map's own locking does not cover iteration. The
     * three checks below follow the same rule.
     */
    fun hasInternetConnection(): Boolean = synchronized(capabilitiesMap) {
        capabilitiesMap.any { (_, it) -> it?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true }
    }

    fun hasCellularTransport(): Boolean = synchronized(capabilitiesMap) {
        capabilitiesMap.any { (_, it) -> it?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true }
    }


    fun hasNotMeteredCapability(): Boolean = synchronized(capabilitiesMap) {
        capabilitiesMap.any { (_, v) -> v?.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED) == true }
    }

    fun hasWifiTransport(): Boolean = synchronized(capabilitiesMap) {
        capabilitiesMap.any { (_, v) -> v?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true }
    }

    /**
     * Holds UNAVAILABLE until the first callback runs updateState.
     */
    private val mutableState = MutableStateFlow(NetworkState.UNAVAILABLE)
    val state: StateFlow<NetworkState> = mutableState.asStateFlow()

    fun start(context: Context) {
        // The flag is set before registration, so a start that fails inside the try cannot be
        // retried.
        if (started) {
            error("Already started")
        }
        started = true
        try {
            NetworkCallbackStateProvider.init(context)
            // A null service result skips registration. A SecurityException or another
            // RuntimeException from init or registration is only logged, which leaves the map
            // empty and the state UNAVAILABLE.
            val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager

            connectivityManager?.registerNetworkCallback(
                NetworkRequest.Builder().build(),
                NetworkStateCallback(connectivityManager)
            )

        } catch (error: SecurityException) {
            CloudLogger.cLogE(error) { "NetworkStateReceiver#start" }
        } catch (error: RuntimeException) {
            CloudLogger.cLogE(error) { "NetworkStateReceiver#start" }
        }
        // Sits outside the try, so a failure here reaches the caller after started is already
        // true.
        batteryManager = context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager
        // The collector only logs snapshots for which hasInternetConnection(false) is true; it
        // never changes state.
        CoroutineScope(Dispatchers.IO).launch {
            NetworkCallbackStateProvider.networkStateFlow
                .filter { it.hasInternetConnection(false) }
                .collect { networkSnapshot ->
                    CloudLogger.logDebug(this::class.java.name) {
                        "[NET] Network state: $networkSnapshot"
                    }
                }
        }
    }

    private class NetworkStateCallback(
        private val manager: ConnectivityManager,
    ) : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            onNetworkAvailable(manager, network)
        }

        override fun onLost(network: Network) {
            onNetworkLost(network)
        }
    }

    private fun onNetworkAvailable(
        manager: ConnectivityManager,
        network: Network,
    ) {
        val capabilities = manager.getNetworkCapabilities(network)
        // Capabilities are read once when the network becomes available. No capability-change
        // callback is overridden, so they are not refreshed.
        capabilitiesByNetwork[network] = capabilities

        CloudLogger.logDebug(NetworkStateReceiver::class.java.name) {
            "[NET] Found network NET_CAPABILITY_NOT_METERED: ${hasNotMeteredCapability()}"
        }
        CloudLogger.logDebug(NetworkStateReceiver::class.java.name) {
            "[NET] NET_CAPABILITY_INTERNET: ${hasInternetConnection()}"
        }
        updateState()
    }

    private fun onNetworkLost(network: Network) {
        // Removing a network that was never stored changes nothing, but updateState still runs.
        capabilitiesByNetwork.remove(network)
        if (capabilitiesByNetwork.isEmpty()) {
            CloudLogger.logDebug(NetworkStateReceiver::class.java.name) {
                "[NET] onLost No network"
            }
        }
        updateState()
    }

    /**
     * Wi-Fi wins over cellular. For example, with Wi-Fi and cellular both tracked the state is
     * WIFI, and losing the Wi-Fi network turns it to MOBILE.
     */
    private fun updateState() {
        when {
            hasWifiTransport() -> mutableState.value = NetworkState.WIFI
            hasCellularTransport() -> mutableState.value = NetworkState.MOBILE
            // Another transport with internet keeps the previous state
            hasInternetConnection() -> Unit
            else -> mutableState.value = NetworkState.UNAVAILABLE
        }
    }
}
