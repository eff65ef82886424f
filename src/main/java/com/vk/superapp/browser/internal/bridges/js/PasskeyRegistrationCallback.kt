/*
 * Maps each outcome of a passkey registration to a REGISTER_PASSKEY reply through the core bridge:
 * success sends the registration string, an error sends CUSTOM_ERROR with the exception message,
 * and cancel sends USER_DENIED. Every outcome then calls PasskeyState.finish with the same
 * completion, so the pending registration is closed whichever path fires.
 */
package com.vk.superapp.browser.internal.bridges.js

import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.core.errors.VkAppsErrors
import org.json.JSONObject
import auth.registration.RegistrationListener

internal class PasskeyRegistrationCallback(
    private val bridge: JsVkBrowserCoreBridge,
    private val completion: JsVkBrowserCoreBridge.PasskeyState
) : RegistrationListener {

    override fun onSuccess(registrationData: String) {
        bridge.sendEventSuccess(
            JsApiMethodType.REGISTER_PASSKEY,
            JSONObject().apply {
                put("passkey_data", registrationData)
            }
        )
        JsVkBrowserCoreBridge.PasskeyState.finish(completion)
    }

    override fun onError(e: Throwable) {
        // If e.message is null, customDescription is null too.
        bridge.sendError(
            JsApiMethodType.REGISTER_PASSKEY,
            VkAppsErrors.Client.CUSTOM_ERROR.createError(
                customDescription = e.message
            )
        )
        JsVkBrowserCoreBridge.PasskeyState.finish(completion)
    }

    override fun onCancel() {
        bridge.sendEventFailed(JsApiMethodType.REGISTER_PASSKEY, VkAppsErrors.Client.USER_DENIED)
        JsVkBrowserCoreBridge.PasskeyState.finish(completion)
    }
}
