/*
 * Routes a url either to in-app handling or to the browser. For VK links, the first path segment
 * picks a screen (phone validation or services), and any other VK link is resolved asynchronously
 * into a mini app, falling back to the browser if resolution fails. Subscriptions go into the
 * caller's CompositeDisposable, so disposing it cancels pending work.
 */
package com.vk.superapp.browser.links

import android.content.Context
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import com.vk.auth.internal.AuthLibBridge
import com.vk.core.extensions.addTo
import com.vk.core.extensions.findActivity
import com.vk.core.util.VkLinkUtils
import com.vk.superapp.bridges.SuperAppBridge
import com.vk.superapp.browser.utils.BrowserUtils
import io.reactivex.rxjava3.disposables.CompositeDisposable

open class DefaultSuperappLinksHandler : SuperappLinksHandler {

    override fun handleUrl(context: Context, url: String, disposables: CompositeDisposable): Boolean {
        return if (VkLinkUtils.isVkLink(url)) {
            // For a VK link with path /services/list the first segment is services; a link with no
            // path segments gives null and goes on to app resolution.
            val action = Uri.parse(url).pathSegments?.getOrNull(0)
            when (action) {
                "validate_phone" -> {
                    val activity = context.findActivity() as? FragmentActivity
                    // If the context yields no FragmentActivity, this branch does not return, so
                    // the link falls through to app resolution below.
                    if (activity != null) {
                        AuthLibBridge.getValidationManager().startValidation(activity, false, true)
                            .addTo(disposables)
                        return true
                    }
                }
                "services" -> {
                    SuperAppBridge.uiRouter().openServices(context)
                    return true
                }
            }
            openAppFromUrl(context, url, disposables)
            // True is returned at once, before resolution finishes; a later failure still reaches
            // the browser through the error callback.
            true
        } else {
            openInBrowser(context, url)
        }
    }

    private fun openAppFromUrl(context: Context, url: String, disposables: CompositeDisposable) {
        SuperAppBridge.api().appContract().resolveUrl(url)
            .subscribe(
                {
                    SuperAppBridge.uiRouter().openApp(
                        it.app,
                        it.link,
                        it.ref,
                        null,
                        AppConfigItem(this, context, url)
                    )
                },
                {
                    openInBrowser(context, url)
                }
            )
            .addTo(disposables)
    }

    protected open fun openInBrowser(context: Context, url: String): Boolean =
        BrowserUtils.openUrl(context, SuperAppBridge.linksBridge(), url)
}
