package com.vk.superapp.vkclient.js.bridge.api.di

import app.jsbridge.WebAppBridge

/**
 * Creates JS Bridge that is [WebAppBridge] instance to perform communications with `vkclient`
 */
interface JsVkclientDelegateFactory {

    fun create(config: JsVkclientDelegateConfig): WebAppBridge

    companion object {

        /**
         * Creates the WebAppBridge from config.bridge alone; the other config fields are unused
         * here.
         */
        private val STUB: JsVkclientDelegateFactory = object : JsVkclientDelegateFactory {
            override fun create(config: JsVkclientDelegateConfig): WebAppBridge =
                WebAppBridge.create(config.bridge)
        }

        /**
         * Returns the same instance on every access.
         */
        val stub: JsVkclientDelegateFactory get() = STUB
    }
}
