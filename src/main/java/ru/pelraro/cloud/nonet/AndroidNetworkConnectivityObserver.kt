package ru.pelraro.cloud.nonet

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import androidx.core.content.getSystemService
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn

/**
 * The implementation of [NetworkConnectivityObserver] that based on the [ConnectivityManager] implementation.
 *
 * @constructor Creates instance of [AndroidNetworkConnectivityObserver]
 * from the application [Context] and the [defaultDispatcher].
 * While it has subscribers, the observer calculates the [NetworkData],
 * sharing it as a flow to all its subscribers. Calculation will stop when all subscribers cancel,
 * but will resume (with a fresh state) when new subscribers come.
 *
 * @param applicationContext the application context
 * @param defaultDispatcher the coroutine dispatcher used to share the flow
 */
internal class AndroidNetworkConnectivityObserver(
    private val applicationContext: Context,
    private val defaultDispatcher: CoroutineDispatcher
) : NetworkConnectivityObserver {

    /**
     * lazy instance of connectivityManager
     */
    private val connectivityManager: ConnectivityManager by lazy {
        // getSystemService returns null when the service is unavailable; the non-null assertion
        // throws in that case.
        applicationContext.getSystemService<ConnectivityManager>()!!
    }

    /**
     * Shared flow of connectivity data
     */
    private val isDataConnectionAvailable: SharedFlow<Boolean> by lazy {
        createDataConnectionAvailable()
    }

    override fun observeConnectivity(): SharedFlow<Boolean> = isDataConnectionAvailable

    /**
     * Gets the current connectivity data, returning it as a simple value object.
     *
     * @return the connectivity data, as the value object [NetworkData]
     */
    private fun queryNetworkData(): NetworkData = connectivityManager.activeNetwork
        ?.let { currentNetwork ->
            NetworkData(
                network = currentNetwork,
                networkCapabilities = connectivityManager.getNetworkCapabilities(
                    currentNetwork
                ),
                isBlocked = false
            )
        }
        ?: NetworkData()

    /**
     * Creates a flow of connectivity data, with sharing.
     *
     * @return flow of connectivity
     */
    private fun createDataConnectionAvailable(): SharedFlow<Boolean> =
        callbackFlow<NetworkData> {
            // The snapshot is taken per collection, so a restart after the stop timeout begins
            // from fresh state rather than the last value seen.
            var lastNetworkData: NetworkData = queryNetworkData()
            // Emit the current state first, then follow the changes reported by the callback.
            trySendBlocking(lastNetworkData)

            val callback = object : ConnectivityManager.NetworkCallback() {

                // Emission is allowed only when all three fields are null together or all set
                // together; a half-filled state, such as a new network whose capabilities have not
                // arrived, is held back.
                private fun ensureConsistency() = (lastNetworkData.network == null &&
                        lastNetworkData.networkCapabilities == null &&
                        lastNetworkData.isBlocked == null) ||
                        (lastNetworkData.network != null &&
                                lastNetworkData.networkCapabilities != null &&
                                lastNetworkData.isBlocked != null)

                private fun ensureConsistencyAndEmit() {
                    if (ensureConsistency()) {
                        trySendBlocking(lastNetworkData)
                    }
                }

                override fun onAvailable(network: Network) {
                    // A repeated callback for the same network keeps the known capabilities and
                    // blocked flag; only a different network resets them.
                    if (network != lastNetworkData.network) {
                        lastNetworkData = lastNetworkData.copy(
                            network = network,
                            networkCapabilities = null,
                            isBlocked = false
                        )
                    }
                    ensureConsistencyAndEmit()
                }

                override fun onBlockedStatusChanged(network: Network, blocked: Boolean) {
                    // Events for a network other than the tracked default are ignored, though the
                    // unchanged state may still be re-sent; distinctUntilChanged downstream drops
                    // the repeat.
                    if (network == lastNetworkData.network) {
                        lastNetworkData = lastNetworkData.copy(isBlocked = blocked)
                    }
                    ensureConsistencyAndEmit()
                }

                override fun onCapabilitiesChanged(
                    network: Network, capabilities: NetworkCapabilities
                ) {
                    if (network == lastNetworkData.network) {
                        lastNetworkData =
                            lastNetworkData.copy(networkCapabilities = capabilities)
                    }
                    ensureConsistencyAndEmit()
                }

                override fun onLost(network: Network) {
                    if (network == lastNetworkData.network) {
                        // Resetting to all nulls is a consistent state, so the loss is emitted and
                        // maps to false.
                        lastNetworkData = NetworkData()
                    }
                    ensureConsistencyAndEmit()
                }

            }

            // Only the system default network is followed, matching the activeNetwork query used
            // for the first value.
            connectivityManager.registerDefaultNetworkCallback(callback)

            awaitClose {
                connectivityManager.unregisterNetworkCallback(callback)
            }
        }.map { networkData -> networkData.isUsable() }
            .distinctUntilChanged()
            .shareIn(
                scope = createNoInternetScope(defaultDispatcher),
                started = SharingStarted.WhileSubscribed(StopTimeoutMillis),
                replay = 1
            )

    /**
     * The value object represents data available from [ConnectivityManager] that is needed
     * for calculation of connectivity.
     *
     * @property network current active [Network], or null in case there is no network connection
     * @property networkCapabilities current active [NetworkCapabilities] for the [network],
     *                               or null in case there is no network connection
     * @property isBlocked value true in case the access to network is blocked
     *                     by data usage restrictions
     */
    private data class NetworkData(
        val network: Network? = null,
        val networkCapabilities: NetworkCapabilities? = null,
        val isBlocked: Boolean? = null
    ) {

        /**
         * Gets the calculated value represents the usability of the current connection.
         *
         * @return true in case there is a usable connection, false otherwise
         */
        fun isUsable(): Boolean =
            network != null && networkCapabilities != null &&
                    networkCapabilities.hasUsableCapabilities() && isBlocked == false

    }

    companion object {
        const val bufferSize = 8
        private const val StopTimeoutMillis = 1000L
    }

}
