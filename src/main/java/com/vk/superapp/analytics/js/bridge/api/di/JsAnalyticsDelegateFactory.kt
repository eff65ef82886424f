/*
 * Declares how a JS bridge delegate is built from an optional presenter, a bridge and an optional
 * analytics bridge. The STUB ignores the presenter and the analytics bridge and builds a plain
 * delegate from the bridge alone through JsBridgeDelegate.create.
 */
package com.vk.superapp.analytics.js.bridge.api.di

import com.vk.superapp.base.js.bridge.JsBridge
import com.vk.superapp.base.js.bridge.JsBridgePresenter
import com.vk.superapp.bridges.SuperappAnalyticsBridge
import delegate.JsBridgeDelegate

interface JsAnalyticsDelegateFactory {

    fun create(
        presenter: JsBridgePresenter?,
        bridge: JsBridge,
        analytics: SuperappAnalyticsBridge? = null
    ): JsBridgeDelegate

    companion object {

        val STUB: JsAnalyticsDelegateFactory = object : JsAnalyticsDelegateFactory {

            override fun create(
                presenter: JsBridgePresenter?,
                bridge: JsBridge,
                analytics: SuperappAnalyticsBridge?
            ): JsBridgeDelegate {
                return JsBridgeDelegate.create(bridge)
            }
        }
    }
}
