/*
 * Receives requests to dismiss the menu, replace its items or relayout.
 */
package com.vk.superapp.browser.internal.ui.menu.action

interface ActionMenuCallback {
    fun onMenuDismissed()

    fun onMenuItemsChanged(menuConfig: List<MenuItem2>)

    fun onLayoutChanged()
}
