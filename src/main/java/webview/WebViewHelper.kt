package webview

import android.content.Context
import android.webkit.CookieManager

/**
 * Readies the web view stack before an auth page is loaded into it: the shared cookie store is
 * created and set to accept cookies, so the cookies set for the page are kept.
 */
class WebViewHelper {

    fun prepare(context: Context) {
        CookieManager.getInstance().setAcceptCookie(true)
    }

    fun setup(context: Context) {
        prepare(context)
    }

    fun attach(context: Context) {
        prepare(context)
    }
}
