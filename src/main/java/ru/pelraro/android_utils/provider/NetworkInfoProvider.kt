/*
 * Contract for network state: the active network's capabilities (nullable), VPN and data-saver
 * flags, and a background-restriction status string.
 */
package ru.pelraro.android_utils.provider

import android.net.NetworkCapabilities

interface NetworkInfoProvider {
    val activeNetworkCapabilities: NetworkCapabilities?
    val isVpnMode: Boolean
    val isDataSaverMode: Boolean
    fun restrictBackgroundStatus(): String?
}
