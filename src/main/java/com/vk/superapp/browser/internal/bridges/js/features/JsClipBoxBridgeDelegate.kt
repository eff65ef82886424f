/*
 * Handles the page's SHOW_CLIP_BOX request by passing it to the superapp UI router, and sends
 * later clip-box events from a shared relay back to the page. showClipBox checks and parses the
 * request data, subscribes to BridgeStateMapper.relay, asks the router to show the box and sets
 * clipBoxShown. Each relay event goes through handleClipEvent, which keeps only events whose id
 * matches the presenter's start time and turns them into a failure, a success or a custom event
 * for the page. Both paths share clipBoxShown and pendingRequests: a sticky event clears
 * clipBoxShown so another box can be shown, and a held pair drops a repeated deletion failure.
 */
package com.vk.superapp.browser.internal.bridges.js.features

import com.vk.superapp.api.dto.clips.WebClipBox
import com.vk.superapp.bridges.SuperappBridges
import com.vk.superapp.browser.internal.bridges.BridgeResponses
import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.browser.internal.bridges.js.JsVkBrowserCoreBridge
import com.vk.superapp.browser.internal.utils.bindWebView
import com.vk.superapp.browser.utils.VkUiUploadFailureType
import com.vk.superapp.core.errors.VkAppsErrors
import app.browser.AppBrowserPresenter
import app.browser.support.BridgeEventBase
import app.browser.support.BridgeStateMapper
import app.browser.support.DescribedAppRequest
import app.browser.support.ErrorResult
import app.browser.support.SimpleAppRequest
import app.browser.support.TimedBridgeEvent
import app.browser.support.UploadFailureResult
import org.json.JSONException
import org.json.JSONObject

internal class JsClipBoxBridgeDelegate(private val bridge: JsVkBrowserCoreBridge) {

    /**
     * Set by subscribeToEvents, so each delegate subscribes to the relay at most once.
     */
    private var subscribed = false
    /**
     * True once the router has shown a box. While it is true, showClipBox returns without sending
     * any response, and only a sticky relay event sets it back to false.
     */
    private var clipBoxShown = false
    /**
     * Holds (event id, event name) pairs that sticky events add and silent events remove.
     * handleClipEvent drops a DELETED upload failure whose pair is held here.
     */
    private val pendingRequests = HashSet<Pair<Long, String>>()

    companion object {
        private fun handleClipEvent(delegate: JsClipBoxBridgeDelegate, event: BridgeEventBase) {
            val presenter = delegate.bridge.presenter
            // Only events of the current app go on, and a deletion failure only while not yet tracked
            if (presenter == null || event.id != presenter.getStartTime()) return
            if (event is DescribedAppRequest) {
                val desc = event.description
                if (desc is UploadFailureResult && desc.type == VkUiUploadFailureType.DELETED &&
                    delegate.pendingRequests.contains(event.id to event.name)
                ) return
            }
            // A sticky event ends the shown state and records its pair. If an event is both sticky
            // and silent, its pair is added and then removed straight away.
            if (event.sticky) {
                delegate.clipBoxShown = false
                delegate.pendingRequests.add(event.id to event.name)
            }
            if (event.silent) delegate.pendingRequests.remove(event.id to event.name)
            when (event) {
                is DescribedAppRequest -> {
                    if (event.name.isEmpty()) return
                    // Cancelled and deleted uploads both map to USER_DENIED, an upload error maps
                    // to UNKNOWN_ERROR, and any ErrorResult maps to INVALID_PARAMS.
                    val errorCode = when (val desc = event.description) {
                        is ErrorResult -> VkAppsErrors.Client.INVALID_PARAMS
                        is UploadFailureResult -> when (desc.type) {
                            VkUiUploadFailureType.CANCELLED -> VkAppsErrors.Client.USER_DENIED
                            VkUiUploadFailureType.DELETED -> VkAppsErrors.Client.USER_DENIED
                            VkUiUploadFailureType.ERROR -> VkAppsErrors.Client.UNKNOWN_ERROR
                        }
                    }
                    // Only an ErrorResult adds its text as extra detail to the failure.
                    val extra = if (event.description is ErrorResult) event.description.toString() else null
                    delegate.bridge.sendEventFailed(JsApiMethodType.SHOW_CLIP_BOX, errorCode, extra, null, event.name)
                }
                is SimpleAppRequest -> {
                    if (event.name.isEmpty()) return
                    delegate.bridge.sendEventSuccess(JsApiMethodType.SHOW_CLIP_BOX, BridgeResponses.success(), event.name)
                }
                is TimedBridgeEvent -> {
                    if (event.name.isEmpty()) return
                    val jsBridge = delegate.bridge
                    // If the bridge's current request id for this method differs from the event
                    // name, checkRequest runs first with a payload whose request_id is that name.
                    if (jsBridge.requestIdFor(JsApiMethodType.SHOW_CLIP_BOX) != event.name)
                        jsBridge.checkRequest(JsApiMethodType.SHOW_CLIP_BOX, JSONObject().put("request_id", event.name).toString())
                    // clip_id is filled from the event's order and clip_owner_id from its
                    // timestamp.
                    jsBridge.sendEvent(
                        JsApiMethodType.SHOW_CLIP_BOX,
                        event.event.value(),
                        JSONObject().put("clip_id", event.order).put("clip_owner_id", event.timestamp)
                    )
                }
            }
        }
    }

    fun showClipBox(data: String?) {
        val presenter = bridge.presenter ?: return
        // Subscribing comes before the shown check, so even a call that is then ignored leaves the
        // relay subscribed.
        subscribeToEvents(presenter)
        if (clipBoxShown) return
        val method = JsApiMethodType.SHOW_CLIP_BOX
        if (!bridge.checkRequest(method, data)) return
        if (data == null) {
            bridge.sendEventFailed(method, VkAppsErrors.Client.MISSING_PARAMS)
            return
        }
        try {
            val json = JSONObject(data)
            // A missing request_id becomes an empty string and is passed to the router unchanged.
            val requestId = json.optString("request_id")
            val clipBox = WebClipBox.fromJson(json)
            val shown = SuperappBridges.superappUiRouter.showClipBox(
                clipBox = clipBox,
                startTime = presenter.getStartTime(),
                requestId = requestId
            )?.bindWebView(presenter.getView())
            // Null means the router showed nothing; it is reported as an
            // unsupported platform and leaves clipBoxShown false.
            if (shown != null) {
                clipBoxShown = true
                // A failing analytics call is caught and ignored, so the box still counts as
                // shown.
                runCatching { presenter.getAnalytics2()?.trackCall(method.methodName, null) }
            } else {
                bridge.sendEventFailed(method, VkAppsErrors.Client.UNSUPPORTED_PLATFORM)
            }
        } catch (e: JSONException) {
            // Malformed JSON is sent to the page as a failure instead of being thrown.
            bridge.sendEventFailed(method, e)
        }
    }

    private fun subscribeToEvents(presenter: AppBrowserPresenter) {
        if (!subscribed) {
            val disposable = BridgeStateMapper.relay
                .events()
                .ofType(BridgeEventBase::class.java)
                .subscribe { event -> handleClipEvent(this, event) }

            // The subscription is bound to the presenter's web view.
            disposable.bindWebView(presenter.getView())
            subscribed = true
        }
    }
}
