/*
 * Handles several JS bridge calls by acting on the presenter's view on the UI thread. Every
 * handler except hideLoading first checks access for its method type. In getInfo and setLevel,
 * failures go back through the bridge as error events: a missing level gives MISSING_PARAMS, and
 * any exception from the view or from JSON parsing gives UNSUPPORTED_PLATFORM.
 */
package com.vk.superapp.browser.internal.bridges.js.features

import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.browser.internal.bridges.js.JsVkBrowserCoreBridge
import com.vk.superapp.core.errors.VkAppsErrors
import org.json.JSONObject
import app.util.MainThread

internal open class FlashFeature(
    protected open val bridge: JsVkBrowserCoreBridge,
) {

    /**
     * There is no access check here, and the data argument is ignored.
     */
    fun hideLoading(data: String?) {
        bridge.presenter

        MainThread.runOnUiThread {
            bridge.presenter?.getView()?.dismissLoading()
        }
    }

    fun denyNotifications(data: String?) {
        // If access is denied, the method returns without touching the view.
        if (!bridge.checkAccess(JsApiMethodType.DENY_NOTIFICATIONS, data)) return

        MainThread.runOnUiThread {
            bridge.presenter?.getView()?.showRetry()
        }
    }

    fun getInfo(data: String?) {
        val type = JsApiMethodType.FLASH_GET_INFO
        if (bridge.checkAccess(type, data)) {
            try {
                bridge.presenter?.getView()?.showAppMenu()
            } catch (e: Throwable) {
                bridge.sendEventFailed(type, VkAppsErrors.Client.UNSUPPORTED_PLATFORM)
            }
        }
    }

    fun setLevel(data: String?) {
        val type = JsApiMethodType.FLASH_SET_LEVEL
        if (bridge.checkAccess(type, data)) {
            try {
                val json = JSONObject(data)
                if (!json.has("level")) {
                    bridge.sendEventFailed(type, VkAppsErrors.Client.MISSING_PARAMS)
                    return
                }

                // Any positive number enables, so a level of 0.5 gives true and 0 or a negative
                // value gives false. A non-numeric value throws, and the catch below handles it.
                val enable = json.getDouble("level") > 0
                bridge.presenter?.getView()
                    ?.setGeolocationEnabled(enable, true) {
                        // The callback reports NO_PERMISSIONS for this method type rather than the
                        // generic UNSUPPORTED_PLATFORM.
                        bridge.sendEventFailed(JsApiMethodType.FLASH_SET_LEVEL, VkAppsErrors.Client.NO_PERMISSIONS)
                    }
            } catch (e: Throwable) {
                bridge.sendEventFailed(type, VkAppsErrors.Client.UNSUPPORTED_PLATFORM)
            }
        }
    }
}
