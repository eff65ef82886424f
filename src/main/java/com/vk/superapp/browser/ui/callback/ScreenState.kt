/*
 * Lists the three states DefaultScreenStateChangeCallback records from app callbacks.
 */
package com.vk.superapp.browser.ui.callback

enum class ScreenState {
    BACKGROUND, FOREGROUND, CLOSED
}
