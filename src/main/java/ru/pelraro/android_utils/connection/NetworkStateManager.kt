/*
 * Adds network event listeners one at a time and removes them all together.
 */
package ru.pelraro.android_utils.connection

interface NetworkStateManager {
    fun registerNetworkListener(listener: NetworkStateListener)
    fun unregisterNetworkListeners()
}
