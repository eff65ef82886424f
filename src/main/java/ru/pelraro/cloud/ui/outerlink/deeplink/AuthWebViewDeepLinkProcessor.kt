/*
 * Routes an incoming deep link URL. URLs starting with the auth-webview route prefix open in a
 * full-screen authorized web view. Any other URL goes to DeepLinkManager, but only when the
 * activity is an AppCompatActivity. Before the target is read, normalizeUrl can, behind a remote
 * flag, escape ampersands so that a nested target URL keeps its own query inside the single "url"
 * parameter.
 */
package ru.pelraro.cloud.ui.outerlink.deeplink

import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.appcompat.app.AppCompatActivity
import ru.pelraro.cloud.authorizedwebview.AuthorizedWebViewFeature
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import team.vk.cloud.synolio.api.CustomDeeplinkProcessor

class AuthWebViewDeepLinkProcessor(
    private val authorizedWebViewFeature: AuthorizedWebViewFeature,
    private val deepLinkManager: DeepLinkManager,
    private val remoteParamsProvider: Provider<RemoteParams>
) : CustomDeeplinkProcessor {

    /**
     * Returns true when the link is consumed. A non-AppCompatActivity gets false without the
     * manager being asked.
     */
    override fun handleDeeplink(activity: ComponentActivity, url: String): Boolean {
        with(url) {
            if (startsWith("https://storage.example/dl?route=auth-webview")) {
                openAuthWebView(activity, url)
                return true
            }

            val compatActivity = (activity as? AppCompatActivity) ?: return false
            return deepLinkManager.processUrl(compatActivity, url)
        }
    }

    private fun normalizeUrl(url: String): String =
        url.takeIf { remoteParamsProvider().isAuthWebViewUrlEncodingEnabled() }
            ?.replace(AND, AND_ESCAPED)
            ?.replaceFirst(AND_ESCAPED_WITH_KEY, AND_WITH_KEY)
            ?: url

    private fun openAuthWebView(activity: ComponentActivity, url: String) {
        // A link without a url parameter passes an empty string to the feature.
        authorizedWebViewFeature.openFullScreen(
            activity,
            Uri.parse(normalizeUrl(url)).getQueryParameter(PARAM_URL_NAME) ?: "",
            AuthorizedWebViewFeature.Source.Other
        )
    }

    companion object {
        private const val AND = "&"

        private const val AND_ESCAPED = "%26"
        private const val PARAM_URL_NAME = "url"

        private const val AND_WITH_KEY = "&$PARAM_URL_NAME="
        private const val AND_ESCAPED_WITH_KEY = "%26$PARAM_URL_NAME="
    }
}
