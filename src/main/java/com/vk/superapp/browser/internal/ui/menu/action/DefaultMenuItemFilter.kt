/*
 * Matches only Recommendations menu items and transforms every matched item to null.
 */
package com.vk.superapp.browser.internal.ui.menu.action

class DefaultMenuItemFilter : MenuActionHandler {
    override fun matches(item: MenuItem2): Boolean {
        return item is MenuItem2.Recommendations
    }

    override fun transform(item: MenuItem2): MenuItem2? {
        return null
    }
}
