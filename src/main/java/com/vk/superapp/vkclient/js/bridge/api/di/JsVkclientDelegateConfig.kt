/*
 * Bundles the inputs a JsVkclientDelegateFactory uses to build a WebAppBridge; the stub factory
 * reads only bridge.
 */
package com.vk.superapp.vkclient.js.bridge.api.di

import android.content.Context
import com.vk.superapp.base.js.bridge.BridgeMessage
import com.vk.superapp.base.js.bridge.JsBridge
import com.vk.superapp.base.js.bridge.JsBridgeHost
import com.vk.superapp.base.js.bridge.JsBridgePresenter

/**
 * contextProvider supplies a Context on each call instead of storing one.
 */
data class JsVkclientDelegateConfig(
    val presenter: JsBridgePresenter?,
    val bridge: JsBridge,
    val analytics: BridgeMessage?,
    val contextProvider: () -> Context,
    val callback: JsBridgeHost
)
