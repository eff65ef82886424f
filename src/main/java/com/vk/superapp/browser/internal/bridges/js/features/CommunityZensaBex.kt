package com.vk.superapp.browser.internal.bridges.js.features

import com.vk.superapp.browser.internal.bridges.JsApiMethodType

/**
 * Asks for a community's access token on the page's request and answers [JsApiMethodType] with it.
 */
interface CommunityZensaBex {

    /**
     * Requests the token described by the page's raw JSON [data]; [isCommunity] marks a community
     * token, and the answer goes to [method].
     */
    fun requestToken(data: String, isCommunity: Boolean, method: JsApiMethodType)
}
