/*
 * Runs its action on the first hide event, unregistering itself first so later hides skip it.
 */
package com.vk.auth.utils

class OneShotKeyboardListener(private val action: () -> Unit) : KeyboardVisibility.KeyboardListener {
    override fun onKeyboardShown(height: Int) = Unit

    override fun onKeyboardHidden() {
        KeyboardVisibility.removeObserver(this)
        action()
    }
}
