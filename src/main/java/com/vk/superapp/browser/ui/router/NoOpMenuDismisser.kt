/*
 * Dismissible whose dismiss does nothing, returned by showMenuPopup.
 */
package com.vk.superapp.browser.ui.router

import com.vk.superapp.bridges.SuperappUiRouterBridge

internal class NoOpMenuDismisser : SuperappUiRouterBridge.Dismissible {
    override fun dismiss() = Unit
}
