/*
 * Checks that a network is present, then checks that the internet can be reached on top of it.
 */
package app.welritec.network

import network2.AsyncConnectionCheck
import network2.NetworkConnectivity

class ConnectivityChecker(private val networkDetector: NetworkConnectivity, private val internetDetector: AsyncConnectionCheck) {
    fun isConnected(): Boolean = networkDetector.isConnected()

    /**
     * The && short-circuits, so the async internet check runs only when a network is present.
     */
    suspend fun checkInternet(): Boolean = isConnected() && internetDetector.checkConnection()
}
