/*
 * Dismissible whose dismiss does nothing, returned by showOverlay.
 */
package com.vk.superapp.browser.ui.router

import com.vk.superapp.bridges.SuperappUiRouterBridge

internal class NoOpSheetDismisserAlt : SuperappUiRouterBridge.Dismissible {
    override fun dismiss() = Unit
}
