package com.vk.superapp.browser.internal.ui.shortcats

import webapp.model.ResolvingResult

/**
 * Implemented by ShortcutActivity; the presenter switches it between error, auth and app.
 */
interface ShortcutView {

    /**
     * Shows error screen
     */
    fun showError()

    /**
     * Hides error screen
     */
    fun hideError()

    /**
     * Starts auth screen, used when the user is not authorized
     */
    fun startAuth(appId: Long)

    /**
     * Shows mini app
     */
    fun showApp(resolvingResult: ResolvingResult)
}
