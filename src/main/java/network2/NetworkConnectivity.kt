package network2

/**
 * Network connectivity check interface
 */
interface NetworkConnectivity {
    /**
     * Checks if network connection is currently available
     * @return true if connected to network, false otherwise
     */
    fun isConnected(): Boolean
}
