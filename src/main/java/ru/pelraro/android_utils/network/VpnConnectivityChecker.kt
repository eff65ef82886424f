/*
 * Reports whether a VPN is active by reading isVpnMode from the injected NetworkInfoProvider.
 */
package ru.pelraro.android_utils.network

import ru.pelraro.android_utils.provider.NetworkInfoProvider

class VpnConnectivityChecker(private val networkInfoProvider: NetworkInfoProvider) {
    fun isVpnConnected(): Boolean { return networkInfoProvider.isVpnMode }
}
