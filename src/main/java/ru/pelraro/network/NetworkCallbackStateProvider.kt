package ru.pelraro.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.LinkProperties
import android.net.Network
import android.net.NetworkCapabilities
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/**
 * Follows the default network through a ConnectivityManager callback; [init] registers it once.
 */
object NetworkCallbackStateProvider {
    private val state = MutableStateFlow(NetworkSnapshot.NONE)

    @Volatile
    private var registered = false

    val networkStateFlow: StateFlow<NetworkSnapshot> = state

    val hasInternetFlow: Flow<Boolean> = state.map { it.hasInternetConnection(false) }.distinctUntilChanged()

    @JvmStatic
    @Synchronized
    fun init(context: Context) {
        if (registered) return
        val manager = context.applicationContext.getSystemService(ConnectivityManager::class.java) ?: return
        manager.registerDefaultNetworkCallback(object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                update(network, manager.getNetworkCapabilities(network), manager.getLinkProperties(network))
            }

            override fun onCapabilitiesChanged(network: Network, capabilities: NetworkCapabilities) {
                update(network, capabilities, state.value.linkProperties)
            }

            override fun onLinkPropertiesChanged(network: Network, linkProperties: LinkProperties) {
                update(network, state.value.capabilities, linkProperties)
            }

            override fun onBlockedStatusChanged(network: Network, blocked: Boolean) {
                state.value = NetworkSnapshot(network, state.value.capabilities, state.value.linkProperties, blocked, false)
            }

            override fun onLost(network: Network) {
                state.value = NetworkSnapshot(network, null, null, false, true)
            }
        })
        registered = true
    }

    private fun update(network: Network, capabilities: NetworkCapabilities?, linkProperties: LinkProperties?) {
        state.value = NetworkSnapshot(network, capabilities, linkProperties, state.value.isBlocked, false)
    }
}
