package app.browser.support

import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.browser.internal.bridges.h_2
import com.vk.superapp.browser.internal.bridges.js.JsVkBrowserCoreBridge
import com.vk.superapp.core.errors.VkAppsErrors
import org.json.JSONObject

internal fun JsVkBrowserCoreBridge.reportClientError(
    error: VkAppsErrors.Client,
    stateDescription: Map<String, Any>
) {
    // Sends the client error for OPEN_EXTERNAL_LINK and attaches the state map as a JSON object
    // under "state_description".
    h_2.a_2.a(
        this,
        JsApiMethodType.OPEN_EXTERNAL_LINK,
        error,
        null,
        "state_description" to JSONObject(stateDescription),
        null,
        null,
        52,
        null
    )
}
