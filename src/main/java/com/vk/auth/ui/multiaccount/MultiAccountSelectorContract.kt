/*
 * The single callback through which the presenter pushes the account to display.
 */
package com.vk.auth.ui.multiaccount

interface MultiAccountSelectorContract {
    fun setState(state: MultiAccountSelectorState)
}
