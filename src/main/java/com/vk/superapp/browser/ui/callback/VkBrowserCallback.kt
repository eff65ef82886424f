/*
 * Contract between the browser UI and its host. It covers loading and fullscreen state, navigation
 * and URL overriding, page and error events, activity results, caching and identity context, plus
 * the permission requests inherited from PermissionRequester.
 */
package com.vk.superapp.browser.ui.callback

import android.content.Intent
import com.vk.superapp.browser.internal.commands.CommandHandler
import com.vk.superapp.browser.internal.commands.controller.VkUiCommand
import com.vk.superapp.browser.internal.ui.identity.WebIdentityContext
import com.vk.superapp.browser.ui.menu.VkBrowserMenuFactory

public interface VkBrowserCallback : PermissionRequester {

    public fun isLoading(): Boolean

    public fun setFullscreen(useFullscreenMode: Boolean)

    public fun onClose()

    public fun onBackPressed()

    public fun onReceivedError(url: String?, errorCode: Int)

    public fun shouldOverrideUrl(url: String): Boolean

    public fun onRefresh()

    public fun getMenuFactory(): VkBrowserMenuFactory?

    public fun clearCache(stopCache: Boolean)

    public fun onFinish(withFinish: Boolean)

    public fun onReload()

    public fun onNewIntent(intent: Intent)

    public fun setIdentityContext(identityContext: WebIdentityContext?)

    public fun onResult(data: Intent)

    public fun onActivityResult(resultCode: Int, data: Intent?)

    public fun onStart()

    public fun onResume()

    /**
     * The default does nothing, so implementers override it only when they need page-start events.
     */
    public fun onPageStarted(url: String) {
    }

    /**
     * Defaults to true unless an implementer overrides it.
     */
    public fun allowBackPress(): Boolean {
        return true
    }

    /**
     * Defaults to null, so no extra command handlers are supplied for the given app id.
     */
    public fun getCommands(appId: Long): Map<VkUiCommand, CommandHandler>? {
        return null
    }

    public fun onPageFinished()

    public fun onError(cause: Throwable)
}
