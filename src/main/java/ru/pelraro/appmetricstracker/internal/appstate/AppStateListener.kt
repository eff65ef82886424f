/*
 * Declares the app-level events AppStateManager sends to its registered listeners.
 */
package ru.pelraro.appmetricstracker.internal.appstate

interface AppStateListener {
    fun onTick()
    fun onBackground()
    fun onLaunched()
    fun onForeground()
}
