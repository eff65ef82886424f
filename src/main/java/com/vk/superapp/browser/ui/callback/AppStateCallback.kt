package com.vk.superapp.browser.ui.callback

interface AppStateCallback {
    /**
     * Called when the app's UI screen is in focus.
     */
    fun onAppForeground()

    /**
     * Called when the app's UI screen is not in focus.
     */
    fun onAppBackground()

    /**
     * Called when the app's UI screen is closed.
     */
    fun onAppClosed()
}
