package com.vk.superapp.browser.internal.bridges.js.features

import com.vk.superapp.browser.internal.bridges.JsApiMethodType

/**
 * The part of the mini app's bridge that finishes a permission request once the user has answered it.
 */
interface AppModule2 {

    /**
     * Handles the answer to request [requestId] of method [type]: [scopes] are the scopes the user answered for, and
     * [granted] tells whether they were granted. [extraId] is the request's extra id, if any; [persist] tells whether
     * the answer is to be remembered.
     */
    fun processScopes(
        requestId: Long,
        scopes: List<String>,
        granted: Boolean,
        type: JsApiMethodType,
        extraId: Long?,
        persist: Boolean,
    )
}
