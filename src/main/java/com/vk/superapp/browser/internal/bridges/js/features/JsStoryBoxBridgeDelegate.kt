/*
 * Handles the page's request to show a story box by parsing its JSON into story box params,
 * letting the host view take it, or else opening it through the story box API, and reporting
 * success or an error to the page. The first call of showStoryBox subscribes once to story box
 * events on the shared upload event bus, bound to the host view. Each incoming event must match
 * the host's user id and the data the bridge stored for its method; the stored entry is then
 * removed before a load-finished event or an error is sent.
 */
package com.vk.superapp.browser.internal.bridges.js.features

import com.vk.superapp.api.dto.story.WebStoryBox
import com.vk.superapp.bridges.SuperAppBridge
import com.vk.superapp.browser.internal.bridges.BaseWebBridge
import com.vk.superapp.browser.internal.bridges.JsApiEvent
import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.browser.internal.bridges.js.JsVkBrowserCoreBridge
import com.vk.superapp.browser.internal.utils.asScreenEvent
import com.vk.superapp.browser.utils.TorleVanAnalytics
import com.vk.superapp.browser.utils.SourceAnalytics
import com.vk.superapp.browser.utils.UploadEventBus
import com.vk.superapp.browser.utils.VkUiRxStoryBoxEvent
import com.vk.superapp.core.errors.VkAppsErrors
import host.BridgeHost
import org.json.JSONException
import org.json.JSONObject
import storybox.StoryBoxParams

class JsStoryBoxBridgeDelegate(
	private val bridge: JsVkBrowserCoreBridge
) {

	/**
	 * Acts only when the event's ownerId equals the host's userId and its data equals what the
	 * bridge holds for the event's methodType; otherwise the event is dropped, as it is when there
	 * is no host.
	 */
	private fun handleEvents(event: VkUiRxStoryBoxEvent) {
		val presenter = bridge.bridgeHost ?: return
		SuperAppBridge.ensureInitialized()
		if (presenter.userId == event.ownerId && event.data == bridge.getStoredData(event.methodType)) {
			// Clearing the stored entry first means a repeated event with the same data no longer
			// matches.
			bridge.removeStoredData(event.methodType)
			if (event.data.isNotEmpty()) {
				// SourceAnalytics events post the story ids, and TorleVanAnalytics events report
				// their errorMessage as an error; an event of any other type is consumed without
				// output.
				if (event is SourceAnalytics) {
					bridge.postEvent(
						JsApiEvent.STORY_BOX_LOAD_FINISHED,
						JSONObject()
							.put("story_id", event.storyId)
							.put("story_owner_id", event.storyOwnerId)
					)
				} else if (event is TorleVanAnalytics) {
					bridge.reportError(event.methodType, RuntimeException(event.errorMessage))
				}
			}
		}
	}

	/**
	 * Set once and never reset, so each delegate holds at most one bus subscription.
	 */
	private var isSubscribed = false

	private fun subscribeToEvents(bridgeHost: BridgeHost) {
		if (isSubscribed.not()) {
			UploadEventBus.instance.getEvents()
				.ofType(VkUiRxStoryBoxEvent::class.java)
				.subscribe(::handleEvents)
				.asScreenEvent(bridgeHost.view)
			isSubscribed = true
		}
	}

	fun showStoryBox(data: String?) {
		val presenter = bridge.bridgeHost ?: return
		// Subscribing comes before the block and request checks, so even a rejected call sets up
		// the subscription.
		subscribeToEvents(presenter)
		if (bridge.isBlocked(JsApiMethodType.SHOW_STORY_BOX) ||
			bridge.checkRequest(JsApiMethodType.SHOW_STORY_BOX, data).not()
		) return

		if (data == null) {
			bridge.sendError(JsApiMethodType.SHOW_STORY_BOX, VkAppsErrors.Client.MISSING_PARAMS)
			return
		}

		val handleError: (Throwable) -> Unit = {
			bridge.reportError(JsApiMethodType.SHOW_STORY_BOX, it)
		}

		try {
			val jsonData = JSONObject(data)
			val requestId = jsonData.optString("request_id")
			val storyBox = WebStoryBox.parse(jsonData)
			val params = StoryBoxParams(
				storyBox,
				presenter.groupId,
				presenter.userId,
				requestId
			)

			// When the host view accepts the params, success is posted at once and the story box
			// API is not used.
			if (presenter.view.processRequest(params)) {
				bridge.postSuccess(JsApiMethodType.SHOW_STORY_BOX, BaseWebBridge.createResultJson())
				return
			}
			val disposable = SuperAppBridge.getStoryBoxApi().openStoryBox(jsonData, params, handleError)
			// A missing or failing analytics tracker does not affect the result sent to the page
			val opened = disposable != null && disposable.asScreenEvent(presenter.view) != null
			if (opened) {
				runCatching {
					presenter.analytics?.track(JsApiMethodType.SHOW_STORY_BOX.methodName, null)
				}
			}
			// A null disposable or a null screen binding ends here with the unsupported
			// platform error.
			if (!opened) {
				bridge.sendError(JsApiMethodType.SHOW_STORY_BOX, VkAppsErrors.Client.UNSUPPORTED_PLATFORM)
			}
		} catch (e: JSONException) {
			// Only JSONException is caught, and it goes through reportError, not sendError.
			handleError(e)
		}
	}
}
