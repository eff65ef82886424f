/*
 * Builds the JsApiLogicInjector for a JS bridge. The STUB implementation ignores the context
 * provider and presenter, so it only wraps the given bridge.
 */
package com.vk.superapp.dating.sdk.js.bridge.api.di

import android.content.Context
import com.vk.superapp.base.js.bridge.JsBridge
import com.vk.superapp.base.js.bridge.JsBridgePresenter
import jsapi.JsApiLogicInjector

interface BridgeFactory {
    fun create(
        contextProvider: () -> Context,
        presenter: JsBridgePresenter?,
        bridge: JsBridge
    ): JsApiLogicInjector

    companion object {

        val STUB: BridgeFactory = object : BridgeFactory {
            override fun create(
                contextProvider: () -> Context,
                presenter: JsBridgePresenter?,
                bridge: JsBridge
            ): JsApiLogicInjector {
                // Because of this, the context lambda is never invoked and a null presenter is
                // never read.
                return JsApiLogicInjector.create(bridge)
            }
        }
    }
}
