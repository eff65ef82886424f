/*
 * Routes the outcome of a permission request back to its source. Granted scopes go to the module
 * together with the request data stored at construction. Cancellation and errors become failure
 * events for the stored method type.
 */
package com.vk.superapp.browser.internal.bridges.js.features

import com.vk.superapp.base.js.bridge.PermissionsCallback
import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.browser.internal.bridges.js.JsVkBrowserCoreBridge
import com.vk.superapp.core.errors.VkAppsErrors

class PermissionsGrantCallback(
    private val module: AppModule2,
    private val requestId: Long,
    private val type: JsApiMethodType,
    private val extraId: Long?,
    private val persist: Boolean,
    private val bridge: JsVkBrowserCoreBridge,
) : PermissionsCallback {

    override fun onScopesGranted(scopes: List<String>) {
        // Every grant passes true along with requestId, type, extraId and persist, all kept from
        // construction.
        module.processScopes(requestId, scopes, true, type, extraId, persist)
    }

    override fun onCancel() {
        bridge.sendEventFailed(type, VkAppsErrors.Client.USER_DENIED)
    }

    override fun onError(error: Throwable) {
        bridge.sendEventFailed(type, error)
    }
}
