/*
 * Contract for turning a MenuState into the list of menu rows.
 */
package com.vk.superapp.browser.internal.ui.menu.action

internal interface MenuItemProvider {
    fun buildItems(config: MenuState): List<MenuItem2>
}
