/*
 * Opens links for the web-app layer: handleUrl returns false for every URL, openExternalLink sends
 * internal URIs to VkBrowserActivity and all others to ExternalUrlOpener with false, and
 * openDeepLink always uses ExternalUrlOpener with true. Whenever ExternalUrlOpener reports
 * failure, a short toast shows CoreDefaults.openLinkErrorMessage.
 */
package com.vk.superapp.bridges

import android.content.Context
import android.net.Uri
import android.widget.Toast
import com.vk.core.util.UriUtils
import com.vk.superapp.browser.ui.VkBrowserActivity
import com.vk.superapp.core.CoreDefaults
import app.browser.support.ExternalUrlOpener

internal open class DefaultSuperappUrlBridge : WebAppBridge {
    override fun handleUrl(context: Context, url: String): Boolean = false

    override fun openExternalLink(context: Context, uri: Uri) {
        if (UriUtils.isInternalUri(uri)) {
            VkBrowserActivity.start(context, uri.toString())
        } else {
            if (!ExternalUrlOpener.openUrl(context, uri, false)) {
                Toast.makeText(context, CoreDefaults.openLinkErrorMessage, Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun openDeepLink(context: Context, uri: Uri) {
        if (!ExternalUrlOpener.openUrl(context, uri, true)) {
            Toast.makeText(context, CoreDefaults.openLinkErrorMessage, Toast.LENGTH_SHORT).show()
        }
    }
}
