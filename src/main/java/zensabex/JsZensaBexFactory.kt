package zensabex

import api.result.LocalTokenDelegate
import com.vk.auth.oauth.di.c_2
import com.vk.superapp.auth.js.bridge.api.di.a_2
import com.vk.superapp.auth.js.bridge.impl.JsZensaBexImpl
import com.vk.superapp.base.js.bridge.h_2
import com.vk.superapp.base.js.bridge.r_2
import bridge.AuthHandler
import bridge.JsMultiaccountDelegate

/**
 * Builds the handler for the JS auth bridge by passing every dependency straight to
 * JsZensaBexImpl. The presenter is the only nullable argument and is forwarded as null when
 * absent.
 */
class JsZensaBexFactory : a_2 {

    /**
     * Each call creates a new handler, so no state is shared between bridges.
     */
    override fun a(
        presenter: r_2?,
        bridge: h_2,
        callbacks: AuthHandler.Callbacks,
        localTokenDelegate: LocalTokenDelegate,
        jsMultiaccountDelegate: JsMultiaccountDelegate,
        verificationOAuthManager: Lazy<c_2>,
        credentialsAnalytics: com.vk.superapp.analytics.a_2
    ): AuthHandler {
        return JsZensaBexImpl(
            presenter,
            bridge,
            callbacks,
            localTokenDelegate,
            jsMultiaccountDelegate,
            verificationOAuthManager,
            credentialsAnalytics
        )
    }
}
