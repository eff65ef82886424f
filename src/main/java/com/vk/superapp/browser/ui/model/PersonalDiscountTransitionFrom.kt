/*
 * Names where a personal discount transition starts: the snack bar or the menu.
 */
package com.vk.superapp.browser.ui.model

enum class PersonalDiscountTransitionFrom {
    FROM_SNACK_BAR,
    FROM_MENU
}
