/*
 * Handles three call requests from the web page: call status, joining a call and starting a call.
 * Each request is first checked with bridge.isValidRequest. It is then refused with
 * UNSUPPORTED_PLATFORM unless the presenter's installed app reports isSupported(). Replies go back
 * through bridge.sendEventSuccess or bridge.sendEventFailed under the matching JsApiMethodType.
 * attach swaps in a new presenter and bridge, and detach clears only the presenter.
 */
package com.vk.superapp.browser.internal.bridges.js.features

import app.browser.AppBrowserPresenter
import com.vk.superapp.bridges.superappApi
import com.vk.superapp.bridges.SuperappBridges.superappUiRouter
import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.browser.internal.bridges.js.JsVkBrowserCoreBridge
import com.vk.superapp.core.errors.VkAppsErrors
import org.json.JSONException
import org.json.JSONObject

internal class JsCallFeature(
    private var bridge: JsVkBrowserCoreBridge,
    private var presenter: AppBrowserPresenter?
) {

    @Throws(JSONException::class)
    fun getCallStatus(data: String?) {
        // This runs before validation, so the shared close feature gets this bridge even when the
        // request is rejected.
        UiRouterCloseFeature.instance.setBridge(bridge)

        if (bridge.isValidRequest(JsApiMethodType.CALL_GET_STATUS, data)) {
            // A null presenter or a null installed app gives false here, so a detached feature
            // answers with UNSUPPORTED_PLATFORM.
            val appId = presenter?.getInstalledApp()?.isSupported() ?: false

            if (!appId) {
                bridge.sendEventFailed(JsApiMethodType.CALL_GET_STATUS, VkAppsErrors.Client.UNSUPPORTED_PLATFORM)
                return
            }

            presenter?.run {
                val data = JSONObject()
                // The router is asked about the call using the presenter's start time, and the
                // reply carries is_active together with result true.
                val callStatus = superappUiRouter.isCallActive(getStartTime())
                data.put("is_active", callStatus)
                data.put("result", true)
                bridge.sendEventSuccess(JsApiMethodType.CALL_GET_STATUS, data)
            }
        }
    }

    @Throws(JSONException::class)
    fun join(data: String?) {
        UiRouterCloseFeature.instance.setBridge(bridge)
        // The start time is read before validation. Without a presenter it is null, and join
        // returns without sending any event.
        val time = presenter?.getStartTime()

        if (time != null && bridge.isValidRequest(JsApiMethodType.CALL_JOIN, data)) {
            val appId = presenter?.getInstalledApp()?.isSupported() ?: false

            if (!appId) {
                bridge.sendEventFailed(JsApiMethodType.CALL_JOIN, VkAppsErrors.Client.UNSUPPORTED_PLATFORM)
                return
            }
            // Null data, a missing join_link key and an empty string all leave link null, which is
            // reported as MISSING_PARAMS. Malformed JSON throws JSONException out of join.
            val link: String? = data?.let {
                JSONObject(it).optString("join_link").takeIf { string -> string.isNotEmpty() }
            }

            if (link != null) {
                // If a call is already running, the request fails with CUSTOM_ERROR and the user
                // is never asked.
                if (superappUiRouter.isInCall()) {
                    bridge.sendEventFailed(JsApiMethodType.CALL_JOIN, VkAppsErrors.Client.CUSTOM_ERROR)
                } else {
                    // The first lambda runs on confirmation and opens the join with the start
                    // time, the link and the shared close feature. The second lambda reports
                    // USER_DENIED.
                    superappUiRouter.confirmJoin({
                        superappUiRouter.openCallJoin(time, link, UiRouterCloseFeature.instance)
                    }, {
                        bridge.sendEventFailed(JsApiMethodType.CALL_JOIN, VkAppsErrors.Client.USER_DENIED)
                    })
                }
            } else bridge.sendEventFailed(JsApiMethodType.CALL_JOIN, VkAppsErrors.Client.MISSING_PARAMS)
        }
    }

    fun startCall(data: String?) {
        if (bridge.isValidRequest(JsApiMethodType.CALL_START, data)) {
            val appId = presenter?.getInstalledApp()?.isSupported() ?: false

            if (!appId) {
                bridge.sendEventFailed(JsApiMethodType.CALL_START, VkAppsErrors.Client.UNSUPPORTED_PLATFORM)
                return
            }

            try {
                val view = presenter?.getView()
                val appID = presenter?.getStartTime()
                // If either the view or the start time is null, nothing is sent back for this
                // request.
                if (view != null && appID != null) {
                    // On success the reply holds the returned joinLink and result true. On error
                    // the error object is forwarded as is.
                    superappApi().call().startCall(appID)
                        .I({
                            val json = JSONObject()
                            json.put("join_link", it.joinLink)
                            json.put("result", true)
                            bridge.sendEventSuccess(JsApiMethodType.CALL_START, json)
                        }, {
                            bridge.sendEventFailed(JsApiMethodType.CALL_START, it)
                        })
                }
            } catch (e: JSONException) {
                bridge.sendEventFailed(JsApiMethodType.CALL_START, e)
            }
        }
    }

    fun attach(presenter: AppBrowserPresenter, bridge: JsVkBrowserCoreBridge) {
        UiRouterCloseFeature.instance.setBridge(bridge)
        this.presenter = presenter
        this.bridge = bridge
    }

    /**
     * The bridge is kept, so later requests can still be answered with failure events.
     */
    fun detach() {
        presenter = null
    }

}
