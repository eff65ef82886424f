/*
 * Serves the page's survey check, show and decline requests through the survey contract and binds
 * each subscription to the host view. Check and show share requestSurvey and differ only in the
 * permission flag: true for check, false for show. Decline discards both its result and its
 * errors. The host may be null at construction and be supplied later through setPresenter; until
 * then requests get notifyNotReady.
 */
package com.vk.superapp.browser.internal.bridges.js.features

import com.vk.superapp.bridges.SuperAppBridge
import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.browser.internal.bridges.js.JsVkBrowserCoreBridge
import com.vk.superapp.browser.internal.utils.asScreenEvent
import functions.RxConsumer
import host.BridgeHost
import org.json.JSONObject

class JsSurveyDelegate(
	private val bridge: JsVkBrowserCoreBridge,
	private var presenter: BridgeHost?
) {

	companion object {
		/**
		 * No-op callbacks used by declineSurvey, which sends the page nothing on either outcome.
		 */
		private val IgnoreError: (Throwable) -> Unit = {}
		private val IgnoreBooleanResult: (Boolean) -> Unit = {}
	}

	private fun requestSurvey(data: String?, checkPermission: Boolean, method: JsApiMethodType) {
		// The local copy lets the null check smart-cast, which a mutable property does not allow.
		val presenter = presenter
		if (presenter == null) {
			bridge.notifyNotReady(method)
			return
		}

		val jsonData = data?.let { JSONObject(it) }
		// isTestMode is null when data is null, and false when the key is absent.
		val isTestMode = jsonData?.optBoolean("test_mode", false)
		// The bridge's stored data for the method is passed along, the survey goes to
		// JsApiSurveyDataWrapper with the host, and errors are reported under the calling method.
		SuperAppBridge.getContracts().getSurveyContract()
			.getSurvey(presenter.userId.toInt(), checkPermission, bridge.getStoredData(method), isTestMode)
			.subscribe(
				RxConsumer { survey: AppsSurveyInfo? ->
					JsApiSurveyDataWrapper.handleSurveyResult(presenter, survey)
				},
				RxConsumer { error: Throwable ->
					bridge.reportError(method, error)
				}
			)
			.asScreenEvent(presenter.view)
	}

	fun checkSurvey(data: String?) {
		val method = JsApiMethodType.CHECK_SURVEY
		if (!bridge.checkRequest(method, data)) return

		requestSurvey(data, true, method)
	}

	fun declineSurvey(data: String?) {
		val method = JsApiMethodType.SURVEY_DECLINE
		if (!bridge.checkRequest(method, data)) return

		presenter?.let {
			SuperAppBridge.getContracts().getSurveyContract()
				.declineSurvey(it.userId.toInt())
				.subscribe(RxConsumer(IgnoreBooleanResult), RxConsumer(IgnoreError))
				.asScreenEvent(it.view)
		} ?: bridge.notifyNotReady(method)
	}

	fun showSurvey(data: String?) {
		val method = JsApiMethodType.SHOW_SURVEY
		if (!bridge.checkRequest(method, data)) return

		requestSurvey(data, false, method)
	}

	fun setPresenter(presenter: BridgeHost) {
		this.presenter = presenter
	}
}
