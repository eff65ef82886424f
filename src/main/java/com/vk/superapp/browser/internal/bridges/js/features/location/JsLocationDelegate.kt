/*
 * Answers the check-location-permission request from the web page. After the bridge accepts the
 * request, the bridge's context is tested against PermissionChecker's locationPermission. Both
 * outcomes are sent as a success event whose result is either "granted" or "disabled". Only a
 * missing context produces a failure, INACTIVE_SCREEN.
 */
package com.vk.superapp.browser.internal.bridges.js.features.location

import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.browser.internal.bridges.js.JsVkBrowserCoreBridge
import com.vk.superapp.core.errors.VkAppsErrors
import org.json.JSONException
import org.json.JSONObject
import app.permissions2.PermissionChecker

internal class JsLocationDelegate(private val bridge: JsVkBrowserCoreBridge) {

    /**
     * These value strings are exactly what the page receives in the result field.
     */
    private enum class LocationPermissionState(val value: String) {
        GRANTED("granted"),
        DISABLED("disabled")
    }

    @Throws(JSONException::class)
    fun checkLocationPermission(data: String?) {
        // An invalid request returns here without sending any event.
        if (!bridge.isValidRequest(JsApiMethodType.CHECK_LOCATION_PERMISSION, data)) return
        val context = bridge.context
        if (context != null) {
            val isGranted = with(PermissionChecker.instance) {
              isGranted(context, locationPermission)
            }
            if (isGranted) {
                bridge.sendEventSuccess(
                    JsApiMethodType.CHECK_LOCATION_PERMISSION,
                    JSONObject().put("result", LocationPermissionState.GRANTED.value)
                )
            } else {
                bridge.sendEventSuccess(
                    JsApiMethodType.CHECK_LOCATION_PERMISSION,
                    JSONObject().put("result", LocationPermissionState.DISABLED.value)
                )
            }
        } else {
            bridge.sendEventFailed(JsApiMethodType.CHECK_LOCATION_PERMISSION, VkAppsErrors.Client.INACTIVE_SCREEN)
        }
    }

}
