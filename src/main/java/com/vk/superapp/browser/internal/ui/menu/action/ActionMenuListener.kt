package com.vk.superapp.browser.internal.ui.menu.action

/**
 * Clicks on the rows of the browser action menu.
 */
internal interface ActionMenuListener {

    /** The section header row was clicked while it can show more. */
    fun onItemClick()
}
