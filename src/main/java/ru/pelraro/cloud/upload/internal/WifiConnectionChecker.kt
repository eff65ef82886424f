/*
 * Reports whether the active network is Wi-Fi with internet capability. A missing connectivity
 * service or null capabilities give false.
 */
package ru.pelraro.cloud.upload.internal

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

internal object WifiConnectionChecker {

    fun isWifiConnected(context: Context): Boolean {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
                ?: return false

        val networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
        // Both conditions must hold, so Wi-Fi without internet capability, or internet over
        // another transport, returns false.
        if (networkCapabilities != null &&
            networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
        ) {
            return true
        }
        return false
    }
}
