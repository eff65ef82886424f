/*
 * Receives default-network events; the Network argument of the system callback is not passed on.
 */
package ru.pelraro.android_utils.connection

import android.net.NetworkCapabilities
import android.os.Build
import androidx.annotation.RequiresApi

interface NetworkStateListener {
    fun onConnectionAvailable()
    fun onConnectionLost()

    @RequiresApi(Build.VERSION_CODES.M)
    fun onCapabilitiesChanged(networkCapabilities: NetworkCapabilities)
}
