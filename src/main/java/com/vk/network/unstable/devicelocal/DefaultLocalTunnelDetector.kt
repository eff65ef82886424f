package com.vk.network.unstable.devicelocal

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import com.vk.network.unstable.NetworkMonitor

/**
 * Watches the device networks for a VPN tunnel: reports whether one is on and whether the active
 * network is Wi-Fi. [runCheck] is called when a VPN stays on while the network changes.
 */
internal class DefaultLocalTunnelDetector(
    context: Context,
    connectivityManager: ConnectivityManager?,
    private val runCheck: (() -> Unit)?,
    private val checkActiveNetworkOnly: Boolean,
) : NetworkMonitor {

    private val manager = connectivityManager
        ?: context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    private var callback: ((isEnabled: Boolean, hasChanged: Boolean) -> Unit)? = null
    private var started = false
    private var lastVpn: Boolean? = null

    override fun setStabilityCallback(callback: (isEnabled: Boolean, hasChanged: Boolean) -> Unit) {
        this.callback = callback
    }

    override fun start() {
        if (started) return
        started = true
        val networkCallback = DeviceNetworkCallback { _, _ -> check(false) }
        if (checkActiveNetworkOnly) {
            manager.registerDefaultNetworkCallback(networkCallback)
        } else {
            val request = NetworkRequest.Builder()
                .removeCapability(NetworkCapabilities.NET_CAPABILITY_NOT_VPN)
                .build()
            manager.registerNetworkCallback(request, networkCallback)
        }
        check(true)
    }

    @Synchronized
    override fun check(forceCheck: Boolean) {
        val active = manager.activeNetwork?.let { manager.getNetworkCapabilities(it) }
        val vpn = if (checkActiveNetworkOnly) {
            active?.hasTransport(NetworkCapabilities.TRANSPORT_VPN) == true
        } else {
            @Suppress("DEPRECATION")
            manager.allNetworks.any {
                manager.getNetworkCapabilities(it)?.hasTransport(NetworkCapabilities.TRANSPORT_VPN) == true
            }
        }
        val isWifi = active?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true
        val changed = vpn != lastVpn
        lastVpn = vpn
        if (changed || forceCheck) {
            callback?.invoke(vpn, isWifi)
        } else if (vpn) {
            runCheck?.invoke()
        }
    }
}
