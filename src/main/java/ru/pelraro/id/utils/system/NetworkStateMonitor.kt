/*
 * Tracks internet-capable networks through ConnectivityManager and forwards their availability to
 * the callback. startMonitoring registers the network callback and stopMonitoring unregisters it.
 * The registered flag keeps unregister from running when nothing was registered.
 */
package ru.pelraro.id.utils.system

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest

internal class NetworkStateMonitor(
        context: Context,
        private val callback: (isConnected: Boolean) -> Unit
) : NetworkMonitor {

    private val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            super.onAvailable(network)
            // Only networks becoming available are reported, so the callback is only ever invoked
            // with true.
            callback.invoke(true)
        }
    }
    private var registered = false

    /**
     * Reports false when there is no active network.
     */
    override fun isConnected() = connectivityManager.activeNetworkInfo?.isConnected ?: false

    override fun startMonitoring() {
        connectivityManager.registerNetworkCallback(
                NetworkRequest.Builder()
                        .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                        .build(),
                networkCallback
        )
        registered = true
    }

    override fun stopMonitoring() {
        if (registered) {
            connectivityManager.unregisterNetworkCallback(networkCallback)
        }
        registered = false
    }

}
