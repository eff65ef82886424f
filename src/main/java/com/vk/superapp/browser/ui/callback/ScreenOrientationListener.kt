/*
 * Functional interface, so a lambda can receive orientation changes as Int.
 */
package com.vk.superapp.browser.ui.callback

fun interface ScreenOrientationListener {

    fun onScreenOrientationChanged(screenOrientation: Int)

}
