/*
 * Sends each WebView resource request that has a view and a request through a proxy delegate built
 * with DefaultProxyRules. The client first resolves connection info for the request, then wraps
 * the URL, method, headers and that info in a WebProxyRequest. When the delegate returns no
 * response, the default WebViewClient handling is used.
 */
package com.vk.superapp.browser.internal.utils

import android.annotation.SuppressLint
import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import com.vk.superapp.SuperappRuntime
import com.vk.superapp.browser.internal.utils.proxy.DefaultProxyRules
import com.vk.superapp.browser.internal.utils.proxy.WebHttpProxyDelegate
import com.vk.superapp.browser.internal.utils.proxy.WebProxy
import model.WebProxyRequest

open class ProxyWebViewClient : WebViewClient() {

    private val proxyDelegate: WebHttpProxyDelegate = WebHttpProxyDelegate(
        urlProxyRules = DefaultProxyRules()
    )

    /**
     * Exposes the delegate through the WebProxy interface, so outside code works with the same
     * instance that intercepts requests.
     */
    val proxy: WebProxy
        get() = proxyDelegate

    @SuppressLint("WebViewClientOnReceivedSslError")
    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        SuperappRuntime.debugConfig.isLoggingEnabled()
        error?.url
        super.onReceivedSslError(view, handler, error)
    }

    override fun shouldInterceptRequest(
        view: WebView?,
        webRequest: WebResourceRequest?
    ): WebResourceResponse? {
        // Without both a view and a request nothing can be proxied, so the default handling
        // applies.
        view ?: return super.shouldInterceptRequest(view, webRequest)
        webRequest ?: return super.shouldInterceptRequest(view, webRequest)

        // Connection info is resolved before interception and is passed to the delegate inside the
        // request.
        val proxyInfo = proxyDelegate.resolveProxy(webRequest)
        return proxyDelegate.interceptRequest(
            view,
            WebProxyRequest(
                url = webRequest.url,
                method = webRequest.method,
                requestHeaders = webRequest.requestHeaders,
                connection = proxyInfo
            )

        ) ?: super.shouldInterceptRequest(view, webRequest)
    }
}
