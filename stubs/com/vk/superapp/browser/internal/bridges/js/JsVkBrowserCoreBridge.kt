// Stand-in for the VK super-app kit's core JS bridge of the mini-app browser: answers the page's method calls as
// success or failure events on the attached web view; nothing behind it talks to the VK API.
package com.vk.superapp.browser.internal.bridges.js

import android.content.Context
import android.webkit.WebView
import com.vk.superapp.base.js.bridge.JsBridgePresenter
import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.core.errors.VkAppsErrors
import org.json.JSONException
import org.json.JSONObject

open class JsVkBrowserCoreBridge {

    /** The page the events go to; without one nothing is sent. */
    var webView: WebView? = null

    /** True while the bridge itself loads a url into the web view. */
    var navigating: Boolean = false

    /** The presenter of the open mini app; null while none is attached. */
    var presenter: JsBridgePresenter? = null

    val context: Context?
        get() = webView?.context

    /** Attaches the bridge to [presenter], the one of the mini app now open. */
    fun attachTo(presenter: JsBridgePresenter) {
        this.presenter = presenter
    }

    /** Detaches the bridge from its page and mini app; nothing is sent afterwards. */
    fun destroy() {
        webView = null
        presenter = null
    }

    /** A request is served only while a mini app is attached; nothing is sent when it is not. */
    fun isValidRequest(method: JsApiMethodType, data: String?): Boolean = presenter != null

    /** Access to a method is granted only while a mini app is attached; a denial sends nothing. */
    fun checkAccess(method: JsApiMethodType, data: String?): Boolean = presenter != null

    fun sendEventSuccess(
        method: JsApiMethodType,
        data: JSONObject,
        requestId: String? = null,
        callArguments: String? = null
    ) {
        val event = JSONObject()
            .put("type", method.methodName + "Result")
            .put("data", data)
        requestId?.let { data.put("request_id", it) }
        deliver(event)
    }

    fun sendEventFailed(
        method: JsApiMethodType,
        error: Throwable,
        callArguments: String? = null
    ) {
        sendEventFailed(method, VkAppsErrors.fromThrowable(error), error.message, null, null, callArguments)
    }

    fun sendEventFailed(
        method: JsApiMethodType,
        error: VkAppsErrors.Client,
        customDescription: String? = null,
        additions: Pair<String, Any>? = null,
        requestId: String? = null,
        callArguments: String? = null
    ) {
        val data = error.createError(customDescription)
        additions?.let { data.put(it.first, it.second) }
        requestId?.let { data.put("request_id", it) }
        sendError(method, data)
    }

    /** Answers [method] with [data], tagged with the page's [requestId]. */
    fun sendResult(method: JsApiMethodType, data: JSONObject, requestId: String?) {
        sendEventSuccess(method, data, requestId)
    }

    /** The request id the page sent with [data]; null when it sent none or [data] is not a JSON object. */
    fun getRequestId(data: String?): String? {
        if (data == null) return null
        return try {
            JSONObject(data).optString("request_id").takeIf { it.isNotEmpty() }
        } catch (e: JSONException) {
            null
        }
    }

    fun sendError(method: JsApiMethodType, errorData: JSONObject) {
        val event = JSONObject()
            .put("type", method.methodName + "Failed")
            .put("data", errorData)
        deliver(event)
    }

    fun sendError(method: JsApiMethodType, error: VkAppsErrors.Client) {
        sendEventFailed(method, error)
    }

    private fun deliver(event: JSONObject) {
        val view = webView ?: return
        val script = "window.dispatchEvent(new CustomEvent('VKWebAppEvent', {detail: $event}))"
        view.post { view.evaluateJavascript(script, null) }
    }

    /** The state of one passkey registration; finishing it releases the bridge for the next one. */
    class PasskeyState {
        var isFinished: Boolean = false
            private set

        companion object {
            fun finish(state: PasskeyState) {
                state.isFinished = true
            }
        }
    }
}
