/*
 * Builds the menu's flat item list by appending, in fixed order, the app, horizontal, additional,
 * hint and menu action groups taken from MenuState.
 */
package com.vk.superapp.browser.internal.ui.menu.action

internal class MenuItemsProvider : MenuItemProvider {

    override fun buildItems(config: MenuState): List<MenuItem2> {
        val result = mutableListOf<MenuItem2>()
        result += config.buildAppActions(36, config.app.recentAppsMode)
        result += config.buildHorizontalActions()
        result += config.buildAdditionalActions()
        result += config.buildHintActions()
        result += config.buildMenuActions()
        return result
    }
}
