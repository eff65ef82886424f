/*
 * Dismissible whose dismiss does nothing, returned by showAnchoredPopup.
 */
package com.vk.superapp.browser.ui.router

import com.vk.superapp.bridges.SuperappUiRouterBridge

internal class NoOpSheetDismisser : SuperappUiRouterBridge.Dismissible {
    override fun dismiss() = Unit
}
