/*
 * Classifies WebView requests by matching their full URL string against the configured billing URL
 * and fixed fragments for a carrier account page, PDFs and bank links.
 */
package ru.pelraro.cloud.billing.webview

import android.webkit.WebResourceRequest
import ru.pelraro.cloud.settings.BaseUrls

class WebviewInteractor {
    /**
     * Read once when the interactor is created, so every later check compares against that same
     * value.
     */
    private val billingUrl: String = BaseUrls.getBillingWebViewUrl()

    fun isBillingUrl(request: WebResourceRequest): Boolean {
       return request.url.toString().contains(billingUrl)
    }

    fun isTele2Request(request: WebResourceRequest): Boolean {
        return request.url.toString().contains("q.tele2.ru/lk")
    }

    fun isPdfRequest(request: WebResourceRequest): Boolean {
        // Only the end of the whole URL string is checked, so a query or fragment ending in pdf
        // also matches.
        return request.url.toString().endsWith("pdf")
    }

    fun isBankRequest(request: WebResourceRequest): Boolean {
        return request.url.toString().startsWith("bank")
    }

    companion object
}
