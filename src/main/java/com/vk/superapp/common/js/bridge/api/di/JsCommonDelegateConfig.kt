/*
 * Holds the inputs a JsCommonDelegateBridgeFactory uses to build a bridge; presenter and analytics
 * are nullable, while the host string and Context are fetched on demand through provider functions
 * instead of being stored.
 */
package com.vk.superapp.common.js.bridge.api.di

import android.content.Context
import com.vk.superapp.base.js.bridge.AnimationTrack
import com.vk.superapp.base.js.bridge.BridgeMessage
import com.vk.superapp.base.js.bridge.JsBridgeHost
import com.vk.superapp.base.js.bridge.JsBridgePresenter

public data class JsCommonDelegateConfig(
    val presenter: JsBridgePresenter?,
    val bridge: AnimationTrack,
    val analytics: BridgeMessage?,
    val hostProvider: () -> String,
    val contextProvider: () -> Context,
    val callback: JsBridgeHost
)
