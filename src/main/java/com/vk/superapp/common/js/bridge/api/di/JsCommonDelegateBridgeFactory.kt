/*
 * Defines how a WebAppBridge is built from a JsCommonDelegateConfig; the stub ignores every config
 * field except bridge, which it passes to WebAppBridge.create.
 */
package com.vk.superapp.common.js.bridge.api.di

import webapp.bridge.WebAppBridge

public interface JsCommonDelegateBridgeFactory {

    public fun createBridge(config: JsCommonDelegateConfig): WebAppBridge

    public companion object {
        private val STUB = object : JsCommonDelegateBridgeFactory {
            override fun createBridge(config: JsCommonDelegateConfig): WebAppBridge =
                WebAppBridge.create(config.bridge)
        }

        public val stub: JsCommonDelegateBridgeFactory
            get() = STUB
    }
}
