/*
 * Handles the JS bridge methods for calls: reporting whether a call is active, joining a call by
 * link, and starting a call. Each handler checks that the host application supports calls and,
 * except joinCall with a null app id, checks access through the bridge first, then replies through
 * sendSuccess, sendError or sendFailure. Joining goes through a permission request that is handed
 * a JoinCallLauncher, whose callbacks turn call events into bridge replies and events. The
 * presenter is nullable and can be replaced via setPresenter, and a null app id ends every handler
 * without any reply.
 */
package com.vk.superapp.browser.internal.bridges.js.features

import mvp.BridgeHost

import com.vk.superapp.browser.internal.bridges.JsApiEvent.CALL_FINISHED
import com.vk.superapp.browser.internal.bridges.JsApiEvent.CALL_LEFT
import com.vk.superapp.browser.internal.bridges.JsApiMethodType.CALL_GET_STATUS
import com.vk.superapp.browser.internal.bridges.JsApiMethodType.CALL_JOIN
import com.vk.superapp.browser.internal.bridges.JsApiMethodType.CALL_START
import com.vk.superapp.browser.internal.bridges.js.JsVkBrowserCoreBridge
import com.vk.superapp.bridges.SuperAppBridge
import com.vk.superapp.core.errors.VkAppsErrors.Client

import org.json.JSONException
import org.json.JSONObject

class JsCallsDelegate(
    private val bridge: JsVkBrowserCoreBridge,
    private var presenter: BridgeHost?
) {
    fun getCallStatus(data: String?) {
        if (!bridge.checkAccess(CALL_GET_STATUS, data)) return
        // The != true comparison treats a null presenter or a null application the same as one
        // without call support, so both get UNSUPPORTED_PLATFORM.
        if (presenter?.getApplication()?.supportsCalls() != true) {
            bridge.sendError(CALL_GET_STATUS, Client.UNSUPPORTED_PLATFORM)
            return
        }
        presenter?.getAppId()?.let { localId ->
            bridge.sendSuccess(
                CALL_GET_STATUS,
                JSONObject().apply {
                    // is_active is whatever the calls bridge reports for this app id.
                    put("is_active", SuperAppBridge.calls().isCallActive(localId))
                    put("result", true)
                }
            )
        }
    }

    fun joinCall(data: String?) {
        val id = presenter?.getAppId()
        // The app id is read before the access check, so a null id skips both the check and any
        // reply.
        if (id != null && bridge.checkAccess(CALL_JOIN, data)) {
            if (presenter?.getApplication()?.supportsCalls() != true) {
                bridge.sendError(CALL_JOIN, Client.UNSUPPORTED_PLATFORM)
                return
            }
            // A missing field and an empty join_link both end as MISSING_PARAMS; invalid JSON
            // is reported as a failure.
            val joinLink = try {
                // A null data string also yields a null link and so MISSING_PARAMS.
                data
                    ?.let { JSONObject(it) }
                    ?.optString("join_link")
                    ?.takeIf { it.isNotEmpty() }
            } catch (e: JSONException) {
                bridge.sendFailure(CALL_JOIN, e)
                return
            }
            if (joinLink != null) {
                // A busy calls bridge rejects the join with CUSTOM_ERROR before permissions are
                // requested.
                if (SuperAppBridge.calls().isBusy()) {
                    bridge.sendError(CALL_JOIN, Client.CUSTOM_ERROR)
                    return
                }
                // One object is built per join request and sent with both the CALL_LEFT and
                // CALL_FINISHED events.
                val additionalData = JSONObject().apply {
                    put("reason", "general")
                }
                SuperAppBridge.calls().requestPermissions(
                    JoinCallLauncher(
                        id,
                        joinLink,
                        onJoin = {
                            bridge.context?.let { SuperAppBridge.calls().openCall(it) }
                            bridge.sendSuccess(
                                CALL_JOIN,
                                JSONObject().apply {
                                    // Success is sent even when bridge.context is null and no call
                                    // screen was opened.
                                    put("result", true)
                                }
                            )
                        },
                        onAccessDenied = {
                            bridge.sendError(CALL_JOIN, Client.ACCESS_DENIED)
                        },
                        onLeft = {
                            bridge.sendEvent(CALL_LEFT, additionalData)
                        },
                        onFinished = {
                            bridge.sendEvent(CALL_FINISHED, additionalData)
                        }
                    ),
                    {
                        // This second callback given to requestPermissions replies USER_DENIED.
                        bridge.sendError(CALL_JOIN, Client.USER_DENIED)
                    }
                )
            } else {
                bridge.sendError(CALL_JOIN, Client.MISSING_PARAMS)
            }
        }
    }

    fun startCall(data: String?) {
        if (!bridge.checkAccess(CALL_START, data)) return
        if (presenter?.getApplication()?.supportsCalls() != true) {
            bridge.sendError(CALL_START, Client.UNSUPPORTED_PLATFORM)
            return
        }
        // Errors from the startCall request itself arrive in the subscribe error callback, which
        // also sends a failure.
        try {
            // The view is only checked for null and is not otherwise used.
            presenter?.getView()?.let { view ->
                presenter?.getAppId()?.let { localId ->
                    SuperAppBridge.api()
                        .getAppsApi()
                        .startCall(localId)
                        .subscribe(
                            { response ->
                                response.run {
                                    bridge.sendSuccess(
                                        CALL_START,
                                        JSONObject().apply {
                                            // The join link comes from the startCall response.
                                            put("join_link", getJoinLink())
                                            put("result", true)
                                        }
                                    )
                                }
                            },
                            { t -> bridge.sendFailure(CALL_START, t) }
                        )
                }
            }
        } catch (e: JSONException) {
            bridge.sendFailure(CALL_START, e)
        }
    }

    /**
     * Later handler calls use this presenter in place of the previous one.
     */
    fun setPresenter(presenter: BridgeHost) {
        this.presenter = presenter
    }
}
