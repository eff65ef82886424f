package com.vk.superapp.browser.internal.ui.shortcats

/**
 * Drives ShortcutActivity, which forwards its lifecycle and retry clicks here.
 */
interface ShortcutPresenter {

    /**
     * Called when ShortcutActivity is created
     */
    fun start()

    /**
     * Called when ShortcutActivity is destroyed
     */
    fun stop()

    /**
     * Called when the user clicks the retry button of ShortcutActivity
     */
    fun onShortcutClick()
}
