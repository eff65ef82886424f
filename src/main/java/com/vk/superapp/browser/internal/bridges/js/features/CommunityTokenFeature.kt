/*
 * Passes two kinds of community token request from web content on to zensaBex once
 * bridge.isValidRequest accepts them. Each request is tagged with its own JsApiMethodType, so
 * replies and failures go back under the method that was called.
 */
package com.vk.superapp.browser.internal.bridges.js.features

import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.browser.internal.bridges.js.JsVkBrowserCoreBridge
import com.vk.superapp.core.errors.VkAppsErrors

/**
 * The class and both properties are open, so a subclass can supply a different bridge or zensaBex.
 */
open class CommunityTokenFeature(
    protected open val bridge: JsVkBrowserCoreBridge,
    protected open val zensaBex: CommunityZensaBex
) {

    fun requestCommunityToken(data: String?) {
        if (!bridge.isValidRequest(JsApiMethodType.GET_COMMUNITY_TOKEN, data)) return
        // Null data is reported under GET_COMMUNITY_TOKEN.
        if (data == null) {
            bridge.sendEventFailed(JsApiMethodType.GET_COMMUNITY_TOKEN, VkAppsErrors.Client.MISSING_PARAMS)
            return
        }

        zensaBex.requestToken(data, true, JsApiMethodType.GET_COMMUNITY_TOKEN)
    }

    /**
     * data is non-null here, so unlike requestCommunityToken there is no missing-params check.
     */
    fun requestCommunityAuthToken(data: String) {
        if (!bridge.isValidRequest(JsApiMethodType.GET_COMMUNITY_AUTH_TOKEN, data)) return
        zensaBex.requestToken(data, true, JsApiMethodType.GET_COMMUNITY_AUTH_TOKEN)
    }
}
