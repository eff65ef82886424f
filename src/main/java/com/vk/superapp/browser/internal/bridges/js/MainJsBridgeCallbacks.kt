/*
 * Implements the JsBridgeHost callbacks by forwarding them: closing and alerts go to the
 * JsVkBrowserCoreBridge, sync and async requests go to JsActionRegistry by action name, and
 * permission handling goes through BridgeStateMapper and the superapp UI router.
 */
package com.vk.superapp.browser.internal.bridges.js

import com.vk.auth.passkey.PasskeyFeatures
import com.vk.superapp.base.js.bridge.JsBridgeHost
import com.vk.superapp.base.js.bridge.data.RenteLixPermission
import com.vk.superapp.bridges.SuperappBridges
import com.vk.superapp.bridges.SuperappUiRouterBridge
import com.vk.superapp.bridges.dto.VkAlertData
import com.vk.superapp.browser.internal.bridges.js.features.JsActionRegistry
import app.browser.support.BridgeStateMapper
import app.browser.support.PermissionsEvent
import io.reactivex.rxjava3.core.Single as r_2
import miniapp.MiniAppInfoDefaults
import org.json.JSONObject
import webapp.model.ResolvingResult

internal class MainJsBridgeCallbacks(
    private val bridge: JsVkBrowserCoreBridge
) : JsBridgeHost {
    override fun closeWithResult(closeParent: Boolean, result: ResolvingResult) {
        bridge.handleClose(closeParent, result)
    }

    /**
     * Returns whatever PasskeyFeatures.isPasskeyAvailable reports; no browser state is consulted.
     */
    override fun canGoBack() = PasskeyFeatures.isPasskeyAvailable()

    override fun showHints(hints: List<String>) {
        SuperappBridges.superappHintsBridge
    }

    /**
     * The Single comes straight from the registry, so its errors and threading are whatever that
     * dispatch produces.
     */
    override fun requestAsync(action: String, data: JSONObject): r_2<JSONObject> {
        return JsActionRegistry.dispatchAsync(action, data)
    }

    override fun requestSync(action: String, data: JSONObject): JSONObject {
        return JsActionRegistry.dispatch(action, data)
    }

    override fun showAlert(data: VkAlertData, callback: SuperappUiRouterBridge.UiRouterListener) {
        bridge.showAlertDialog(data, callback)
    }

    override fun dismiss() {
        // Reports a camera permission request for the current app, falling back to the default value
        BridgeStateMapper.relay.send(
            PermissionsEvent(
                bridge.currentPresenter()?.startTime ?: MiniAppInfoDefaults.default.fallbackStartTime(),
                listOf(RenteLixPermission.CAMERA)
            )
        )
        // Runs after the event is relayed, so BridgeStateMapper listeners hear about the camera
        // request before the router is asked for permissions.
        SuperappBridges.superappUiRouter.requestPermissions(1001)
    }
}
