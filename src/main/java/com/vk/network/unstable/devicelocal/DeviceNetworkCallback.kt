package com.vk.network.unstable.devicelocal

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities

/**
 * Forwards system ConnectivityManager network events to [onNetworkUpdate].
 */
internal class DeviceNetworkCallback(
    private val onNetworkUpdate: (network: Network?, isOnline: Boolean) -> Unit,
) : ConnectivityManager.NetworkCallback() {

    /**
     * A newly available network is reported as online before its capabilities are known.
     */
    override fun onAvailable(network: Network) {
        onNetworkUpdate(network, true)
    }

    override fun onCapabilitiesChanged(
        network: Network,
        networkCapabilities: NetworkCapabilities,
    ) {
        // Reports online only when the network has internet capability, so a capability
        // change without it counts as offline.
        onNetworkUpdate(
            network,
            networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET),
        )
    }

    override fun onLost(network: Network) {
        onNetworkUpdate(network, false)
    }
}
