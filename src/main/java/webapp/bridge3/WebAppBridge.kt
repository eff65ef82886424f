/*
 * JavaScript-callable methods that forward page messages to the optional WebAppProxyHandler. Each
 * forwarding call does nothing when getHandler() returns null. onWebAppCheckHost calls p() and
 * returns false whatever the url is.
 */
package webapp.bridge3

import android.webkit.JavascriptInterface
import com.vk.superapp.bridges.p

internal interface WebAppBridge {
    fun getHandler(): WebAppProxyHandler?

    @JavascriptInterface
    fun onWebAppCheckHost(url: String): Boolean {
        p()
        return false
    }

    @JavascriptInterface
    fun onWebAppProxyDeviceInfo(info: String) {
        getHandler()?.setDeviceInfo(info)
    }

    @JavascriptInterface
    fun onWebAppProxyAddAwaitRequest(requestId: String) {
        getHandler()?.addAwaitRequest(requestId)
    }

    @JavascriptInterface
    fun onWebAppProxyInterceptAsyncRequest(requestId: String, body: String, contentType: String) {
        getHandler()?.deliverAsyncResponse(requestId, body, contentType)
    }
}
