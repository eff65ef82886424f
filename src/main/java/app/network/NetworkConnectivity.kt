/*
 * Answers whether there is internet by asking the latest NetworkSnapshot from
 * NetworkCallbackStateProvider's state flow, passing checkDefaultNetwork through. The snapshot
 * supplier is a parameter, so callers can inject a fixed state, and hasInternetConnection2 is the
 * no-argument form. The ACCESS_NETWORK_STATE permission check is separate.
 */
package app.network

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager

import androidx.core.content.ContextCompat

import ru.pelraro.network.NetworkCallbackStateProvider
import ru.pelraro.network.NetworkSnapshot

object NetworkConnectivity {
    @JvmStatic
    fun hasInternetConnection2(): Boolean {
        return checkInternetConnection()
    }

    @JvmStatic
    fun checkInternetConnection(
        checkDefaultNetwork: Boolean = false,
        networkState: () -> NetworkSnapshot = { currentNetworkSnapshot() }
    ): Boolean {
        return networkState().hasInternetConnection(checkDefaultNetwork)
    }

    private fun currentNetworkSnapshot(): NetworkSnapshot {
        return NetworkCallbackStateProvider.networkStateFlow.value
    }

    fun hasNetworkStatePermission(context: Context): Boolean {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_NETWORK_STATE) == PackageManager.PERMISSION_GRANTED
    }
}
