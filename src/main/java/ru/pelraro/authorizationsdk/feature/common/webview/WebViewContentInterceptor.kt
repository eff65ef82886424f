/*
 * Exposes a JavaScript bridge that the HTML script calls with the page body. Content is reported
 * as loaded only when that body is non-null and not blank.
 */
package ru.pelraro.authorizationsdk.feature.common.webview

import android.webkit.JavascriptInterface
import androidx.annotation.Keep

@Keep
class WebViewContentInterceptor(
    private val onContentLoaded: () -> Unit
) {
    companion object {
        const val NAME = "WebViewContentInterceptor"

        /**
         * Скрипт, передающий содержимое body страницы в [showHTML]
         */
        const val HTML =
            "javascript:window.$NAME.showHTML(document.getElementsByTagName('body')[0].innerHTML);"
    }

    @Keep
    @JavascriptInterface
    fun showHTML(html: String?) {
        if (!html.isNullOrBlank()) onContentLoaded()
    }
}
