/*
 * Defines a factory that builds an AuthHandler from a JS bridge presenter, callbacks, token and
 * multi-account delegates, a lazily resolved OAuth extras provider and analytics. The companion
 * holds a stub implementation, which getSTUB returns and the stub DI component delegates to. The
 * stub builds the handler from the bridge alone.
 */
package com.vk.superapp.auth.js.bridge.api.di

import bridge.AuthHandler
import bridge.JsMultiaccountDelegate
import com.vk.auth.oauth.di.OAuthExtrasProvider
import com.vk.superapp.analytics.CredentialsAnalytics
import com.vk.superapp.base.js.bridge.AnimationTrack
import com.vk.superapp.base.js.bridge.JsBridgePresenter
import api.result.LocalTokenDelegate

interface ZensaBexFactory {
    fun createAuthHandler(
        presenter: JsBridgePresenter?,
        bridge: AnimationTrack,
        callbacks: AuthHandler.Callbacks,
        localTokenDelegate: LocalTokenDelegate,
        jsMultiaccountDelegate: JsMultiaccountDelegate,
        verificationOAuthManager: Lazy<OAuthExtrasProvider>,
        credentialsAnalytics: CredentialsAnalytics,
    ): AuthHandler

    companion object {
        private val STUB = object : ZensaBexFactory {
            override fun createAuthHandler(
                presenter: JsBridgePresenter?,
                bridge: AnimationTrack,
                callbacks: AuthHandler.Callbacks,
                localTokenDelegate: LocalTokenDelegate,
                jsMultiaccountDelegate: JsMultiaccountDelegate,
                verificationOAuthManager: Lazy<OAuthExtrasProvider>,
                credentialsAnalytics: CredentialsAnalytics
            ): AuthHandler {
                // Every argument except bridge is ignored here, so the handler built by the stub
                // gets no callbacks, delegates, presenter or analytics.
                return AuthHandler.create(bridge)
            }
        }

        fun getSTUB(): ZensaBexFactory = STUB
    }
}
