/*
 * Single-method interface, so a lambda or function reference can supply the screen-change
 * callback.
 */
package ru.pelraro.appmetricstracker.internal.latestscreen

internal fun interface ScreenChangeListener {

    fun onActivityChanged(screenName: String)
}
