/*
 * Extends BaseBrowserCallback to decide URL handling. Links whose host contains "vkpay" return
 * false and are not overridden. Every other link is opened through LinkOpener with the superapp
 * links bridge, and true is returned to mark it as handled.
 */
package com.vk.superapp.browser.ui.callback

import android.net.Uri
import com.vk.superapp.bridges.SuperappBridges
import com.vk.superapp.browser.internal.ui.identity.VkIdentityController
import com.vk.superapp.browser.ui.VkBrowserFragment
import com.vk.superapp.browser.ui.VkBrowserView
import com.vk.superapp.core.perf.BrowserPerfState
import com.vk.core.view.LinkOpener
import presentation.BrowserPresenter
import browser.AppBrowser

open class ExternalLinkHandler(
    fragment: VkBrowserFragment,
    presenter: BrowserPresenter,
    identityController: VkIdentityController,
    perfStateProvider: () -> BrowserPerfState,
    browserViewProvider: () -> VkBrowserView?,
    browserProvider: () -> AppBrowser?
) : BaseBrowserCallback(
    fragment,
    presenter,
    identityController,
    perfStateProvider,
    browserViewProvider,
    browserProvider
) {
    override fun shouldOverrideUrl(url: String): Boolean {
        val uri = Uri.parse(url)
        // This is a substring match, so any host containing "vkpay" passes, subdomains included; a
        // URL with no host yields null and goes to the external opener.
        if (uri.host?.contains("vkpay") == true) {
            return false
        }
        // Any other link is handed over to the external link opener
        val bridge = SuperappBridges.superappLinksBridge
        // requireContext throws if the fragment is not attached at this point.
        LinkOpener.openLink(fragment.requireContext(), bridge, url)
        return true
    }
}
