/*
 * Registers NetworkStateListener objects as default-network callbacks with the system
 * ConnectivityManager and removes them all at once. Each registration wraps the listener in a
 * NetworkStateCallback that forwards availability, capability and loss events. The callback is
 * kept in a concurrent set so unregisterNetworkListeners can release every one it registered.
 */
package ru.pelraro.android_utils.connection

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import java.util.concurrent.CopyOnWriteArraySet

internal class ConnectivityNetworkStateManager(
    private val context: Context
) : NetworkStateManager {

    private val networkListeners = CopyOnWriteArraySet<ConnectivityManager.NetworkCallback>()

    /**
     * Looked up from the context on every access rather than cached.
     */
    private val connectivityManager: ConnectivityManager
        get() = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    @SuppressLint(value = ["MissingPermission"])
    override fun registerNetworkListener(listener: NetworkStateListener) {
        // A new callback is made for each call, so registering the same listener twice delivers
        // every event to it twice.
        NetworkStateCallback(listener).also {
            connectivityManager.registerDefaultNetworkCallback(it)
            networkListeners.add(it)
        }
    }

    override fun unregisterNetworkListeners() {
        for (networkListener in networkListeners) {
            connectivityManager.unregisterNetworkCallback(networkListener)
        }
        networkListeners.clear()
    }

    private class NetworkStateCallback(
        private val networkStateListener: NetworkStateListener
    ) : ConnectivityManager.NetworkCallback() {

        override fun onAvailable(network: Network) {
            networkStateListener.onConnectionAvailable()
        }

        override fun onCapabilitiesChanged(
            network: Network,
            networkCapabilities: NetworkCapabilities
        ) {
            networkStateListener.onCapabilitiesChanged(networkCapabilities)
        }

        override fun onLost(network: Network) {
            networkStateListener.onConnectionLost()
        }

    }
}
