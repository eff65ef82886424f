/*
 * Sends a failed result for OPEN_EXTERNAL_LINK over the JS bridge with the given client error. The
 * state map is attached as a JSONObject under state_description.
 */
package app.browser.support

import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.browser.internal.bridges.js.JsVkBrowserCoreBridge
import com.vk.superapp.core.errors.VkAppsErrors
import org.json.JSONObject

internal fun JsVkBrowserCoreBridge.reportClientError(
    error: VkAppsErrors.Client,
    stateDescription: Map<String, Any>
) {
    sendEventFailed(
        JsApiMethodType.OPEN_EXTERNAL_LINK,
        error,
        additions = "state_description" to JSONObject(stateDescription)
    )
}
