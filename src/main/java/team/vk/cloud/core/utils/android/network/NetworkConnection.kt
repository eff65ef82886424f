/*
 * Lets callers register and unregister callbacks that receive a connection type, either Wi-Fi or
 * mobile.
 */
package team.vk.cloud.core.utils.android.network

interface NetworkConnection {

    enum class Connection {
        WIFI, MOBILE
    }

    fun addConnectionListener(listener: (Connection) -> Unit)
    fun removeConnectionListener(listener: (Connection) -> Unit)
}
