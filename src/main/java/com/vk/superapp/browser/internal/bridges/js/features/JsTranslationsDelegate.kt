/*
 * Handles the page's translate request. It reads texts either as a JSON array or as a
 * comma-separated string, reads the target language, calls the translations contract and posts the
 * translated texts with the source language. When a host view exists, the subscription is added to
 * its disposables. Any exception during parsing or setup sends INVALID_PARAMS and is logged.
 */
package com.vk.superapp.browser.internal.bridges.js.features

import com.vk.core.extensions.toStringList
import com.vk.core.util.toJsonArray
import com.vk.superapp.bridges.SuperAppBridge
import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.browser.internal.bridges.js.JsVkBrowserBridge
import com.vk.superapp.core.errors.VkAppsErrors
import com.vk.superapp.core.utils.WebLogger
import functions.RxConsumer
import org.json.JSONArray
import org.json.JSONObject

class JsTranslationsDelegate(
	private val bridge: JsVkBrowserBridge
) {
	fun translate(data: String?) {
		// A null payload is rejected before checkRequest runs.
		if (data == null) {
			bridge.sendError(JsApiMethodType.TRANSLATE, VkAppsErrors.Client.MISSING_PARAMS)
			return
		}
		val method = JsApiMethodType.TRANSLATE
		if (!bridge.checkRequest(method, data)) return

		try {
			val jsonParams = JSONObject(data)
			// A missing "texts" key throws here and ends in the INVALID_PARAMS branch below.
			val jsonArray = jsonParams.get("texts")
			val texts: List<String> = when (jsonArray) {
				is JSONArray -> {
					jsonArray.toStringList()
				}

				is String -> {
					// Items are not trimmed: "a,,b" gives ["a","b"], but "a, b" gives ["a"," b"].
					jsonArray.split(",")
						.filter { it.isNotEmpty() }
				}

				else -> {
					// Any other type, such as a number, is rejected and the return leaves
					// translate.
					bridge.sendError(
						method,
						VkAppsErrors.Client.INVALID_PARAMS,
					)
					return
				}
			}
			val targetLanguage = jsonParams.getString("translation_language")

			SuperAppBridge.getContracts().getTranslationsContract()
				.translate(
					texts, targetLanguage
				)
				.subscribe(RxConsumer { response ->
					val result = JSONObject()
					// With org.json, putting a null value removes the key, so null texts leave
					// "texts" out of the result.
					result.put("texts", response.texts?.toJsonArray())
					result.put("source_lang", response.sourceLang)
					bridge.postSuccess(method, result)
				}, RxConsumer { error ->
					bridge.reportError(
						method,
						error
					)
				})
				.also { disposable ->
					bridge.bridgeHost?.view?.disposables?.add(disposable)
				}
		} catch (e: Exception) {
			// Covers only exceptions thrown synchronously here; failures delivered later go
			// through reportError above.
			bridge.sendError(
				method,
				VkAppsErrors.Client.INVALID_PARAMS,
			)
			WebLogger.logGenericError(e)
		}
	}
}
