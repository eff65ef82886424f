/*
 * Implements AppStateCallback by logging each transition under the given tag and recording the
 * latest ScreenState. Subclasses read that state through getState, which returns null until the
 * first callback has run.
 */
package com.vk.superapp.browser.ui.callback

import app.util.AppLogger

open class DefaultScreenStateChangeCallback(
    private val tag: String = "DefaultScreenStateChangeCallback"
) : AppStateCallback {

    private var state: ScreenState? = null

    override fun onAppForeground() {
        AppLogger.logDebug("$tag: onAppForeground")
        state = ScreenState.FOREGROUND
    }

    override fun onAppBackground() {
        AppLogger.logDebug("$tag: onAppBackground")
        state = ScreenState.BACKGROUND
    }

    override fun onAppClosed() {
        AppLogger.logDebug("$tag: onAppClosed")
        state = ScreenState.CLOSED
    }

    protected fun getState(): ScreenState? = state
}
